/*
 * Gift voucher data with derived display strings and an expiry check that combines value and date.
 */
package lt.selnenex.spark.shared.data.api.model

import app.util.formatWholeNumber
import java.util.Date

data class GiftVoucherResponse(
    val value: Double,
    val remainingValue: Double,
    val expirationDate: Long,
    val currencySymbol: String,
    val country: String?,
) {

    /**
     * Each string is the formatted whole number, a single space, then the currency symbol.
     */
    val remainingValueFormatted get() = remainingValue.formatWholeNumber() + " " + currencySymbol
    val valueFormatted get() = value.formatWholeNumber() + " " + currencySymbol

    /**
     * True if either check holds, so an unspent voucher past its date still counts as expired.
     */
    val isExpired get() = isExpiredByValue || isExpiredByDate

    val isExpiredByDate: Boolean
        get() {
            // expirationDate is in seconds, so times 1000 gives Date's milliseconds, e.g.
            // 1700000000 becomes 1700000000000.
            val date = Date(expirationDate * 1000)
            return date.before(Date())
        }

    val isExpiredByValue: Boolean
        get() {
            // A zero or negative balance counts as used up.
            return remainingValue <= 0
        }
}
