/*
 * Action carrying an invoice URL and its timestamp for the trip invoice view.
 */
package trip.invoice

internal data class OpenViewInvoice(val dateTimeStamp: Long, val invoiceUrl: String) :
  InvoiceViewAction
