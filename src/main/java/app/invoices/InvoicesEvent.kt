package app.invoices

/** One-off events of the invoice list. */
sealed interface InvoicesEvent {
    /** The user asked to load the failed page again. */
    data object Retry : InvoicesEvent

    /** Open the invoice document at url, issued at time (milliseconds). */
    data class OpenInvoice(val url: String, val time: Long) : InvoicesEvent
}
