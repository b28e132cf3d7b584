/*
 * Action that tells the screen to open an invoice URL, with its date in milliseconds.
 */
package host.invoice

data class OpenHostInvoice(
  val url: String,
  val date: Long,
) : HostInvoiceAction
