/*
 * Holds one host invoice and formats its amount and date for display.
 */
package app.invoices2

import java.util.Date
import app.util.DateFormats
import app.util.formatWholeNumber

data class HostInvoice(val id: String,
                         val title: String,
                         val invoiceDate: Long,
                         val amount: Double,
                         val currencySymbol: String,
                         val url: String) {
    fun formatAmount() : String {
        return "${amount.formatWholeNumber()} $currencySymbol"
    }
    fun formatInvoiceDate() : String {
        // invoiceDate holds seconds, and Date needs milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000. The math is done in Long, so it does not overflow.
        return DateFormats.invoice.format(Date(invoiceDate * 1000))
    }
}
