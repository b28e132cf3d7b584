package host.invoice

/** A one-shot request of the host invoices screen (OpenHostInvoice, Back). */
sealed interface HostInvoiceAction {
    object Back : HostInvoiceAction
}

data class HostInvoiceDialog(val message: String)
