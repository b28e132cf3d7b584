/*
 * Immutable data classes carrying a promotion's display texts and logo, with optional nested
 * targeting, discount and registration groups.
 */
package lt.selnenex.spark.shared.data.api.model

/**
 * Every property is nullable with a null default, so any subset may be supplied and readers must
 * handle missing values.
 */
data class ActivePromotion(
    val addCardTitle: String? = null,
    val carRateTitle: String? = null,
    val carRateText: String? = null,
    val addCardText: String? = null,
    val addCardHighlightText: String? = null,
    val addCardDetailsText: String? = null,
    val carRatePromoText: String? = null,
    val carRateDescription: String? = null,
    val logoUrl: String? = null,
    val targetPromo: TargetPromo? = null,
    val discount: Discount? = null,
    val registration: Registration? = null
) {
    data class TargetPromo(
        val origin: CardOriginEnum? = null,
        val issuer: String? = null,
        val brand: String? = null,
        val paymentMethodListText: String? = null,
        val carPaymentMethodText: String? = null

    )

    /**
     * Unlike the outer class, every field is a required non-null string, grouped by check,
     * processing, failed and success stages.
     */
    data class Discount(
        val checkIconUrl: String,
        val checkTitle: String,
        val checkDescription: String,
        val processingTitle: String,
        val processingDescription: String,
        val failedIconUrl: String,
        val failedTitle: String,
        val failedDescription: String,
        val successIconUrl: String,
        val successTitle: String,
        val successDescription: String,
        val successPriceDescription: String
    )

    /**
     * Both integer voucher values share one currency.
     */
    data class Registration(
        val visaVoucher: Int,
        val otherVoucher: Int,
        val currency: String
    )
}
