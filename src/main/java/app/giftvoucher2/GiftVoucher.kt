/*
 * Voucher data: values, expiry timestamp, currency, country and two separately stored expiry
 * flags.
 */
package app.giftvoucher2

data class GiftVoucher(
    val value: Double,
    val remainingValue : Double,
    val expirationDate: Long,
    val currencySymbol: String,
    val country: String,
    val isExpired : Boolean,
    val isExpiredByDate : Boolean
)
