/*
 * Snapshot of the invoice list screen, where page is the next page to request and nextPage turns
 * null once no pages remain.
 */
package host.invoice

import app.invoices2.HostInvoice

data class GalriVexViewState(
  val inProgress: Boolean = false,
  val hostInvoice: List<HostInvoice> = listOf(),
  val page: Int = 1,
  val canLoadMore: Boolean = true,
  val action: HostInvoiceAction? = null,
  val dialog: HostInvoiceDialog? = null,
) {
  val nextPage = if (canLoadMore) {
    page
  } else {
    null
  }

  val showEmptyState = !inProgress && hostInvoice.isEmpty()
}
