/*
 * Nullable data classes nest a billing payload: a total count, a list of entries, and an optional
 * payment method for each entry.
 */
package lt.selnenex.spark.shared.data.api.model

data class MembershipBillingResponse(
    val totalEntries: Int?,
    val entries: List<BillingEntryResponse>?
) {
    /**
     * Every field may be null, so consumers must supply defaults before showing amounts, dates or
     * invoice links.
     */
    data class BillingEntryResponse(
        val title: String?,
        val paymentPlan: String?,
        val date: Long?,
        val amount: Double?,
        val currency: String?,
        val paymentMethod: PaymentMethodResponse?,
        val invoiceGenerated: Boolean?,
        val invoiceUrl: String?,
        val canGenerate: Boolean?,
        val isCoupon: Boolean?
    ) {
        data class PaymentMethodResponse(
            val lastDigits: String?,
            val cardType: String?,
            val paymentMethodType: String?,
            val companyName: String?
        )
    }
}
