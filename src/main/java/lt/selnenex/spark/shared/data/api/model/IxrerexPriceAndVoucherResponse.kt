/*
 * Carries experience, registration fee and voucher amounts; every field is nullable.
 */
package lt.selnenex.spark.shared.data.api.model

data class IxrerexPriceAndVoucherResponse(
    val experience: Int?,
    val registrationFee: Double?,
    val voucher: Double?,
    val currencySymbol: String?
)
