/*
 * Describes an invoice with its optional payment card, timestamp and amount, and derives display
 * strings from them.
 */
package lt.selnenex.spark.shared.data.model

import java.util.Date

import lt.selnenex.spark.shared.data.api.model.Card

import app.util.DateFormats
import app.util.formatWholeNumber

data class Invoice(
    val id: String,
    val title: String,
    val url: String,
    val paymentMethod: Card?,
    val invoiceDate: Long,
    val amount: Double,
    val currencySymbol: String
) {
    // invoiceDate is in seconds
    val dateFormatted: String
        get() = DateFormats.invoice.format(Date(invoiceDate * 1000))

    /**
     * Recomputed on every read: formatWholeNumber output, then a space, then currencySymbol.
     */
    val amountFormatted: String
        get() = "${formatWholeNumber(amount)} $currencySymbol"
}
