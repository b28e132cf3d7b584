/*
 * An immutable snapshot of the host details screen, replaced via copy on every change.
 */
package hostdetails

data class HostDetailsViewState(
    val isLoading: Boolean = false,
    val action: HostDetailsAction? = null,
    val dialog: HostDetailsDialog? = null,
    val hostDetails: List<HostDetailsItem> = emptyList(),
    val agreementUrl: String? = null,
    val agreementTitle: String? = null
)
