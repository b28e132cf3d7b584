package trip.invoice

/**
 * What the trip details screen is told to do: go back, open the company search for a company
 * invoice, or open an invoice (OpenViewInvoice).
 */
internal sealed interface InvoiceViewAction

internal data object Back : InvoiceViewAction

internal data object NavigateToCompanySearchDialogEvent : InvoiceViewAction
