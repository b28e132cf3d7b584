/*
 * Screen state for the invoice list; loading stops once canLoadMore turns false.
 */
package app.invoices

import kotlin.collections.emptyList
import lt.selnenex.spark.shared.data.model.Invoice

data class InvoicesViewState(
    val inProgress: Boolean = false,
    val invoices: List<Invoice> = emptyList(),
    val page: Int = 1,
    val canLoadMore: Boolean = true,
    val errorDialogMessage: String? = null,
) {
    /**
     * A null value here blocks further page loads.
     */
    val nextPage = if (canLoadMore) page else null
    val isEmptyState = inProgress.not() && invoices.isEmpty()
}
