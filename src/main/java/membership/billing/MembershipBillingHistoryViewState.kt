/*
 * Holds the screen state. nextPage is the page to fetch, or null once canLoadMore is false.
 */
package membership.billing

data class MembershipBillingHistoryViewState(
    val isLoading: Boolean = false,
    val action: BillingAction? = null,
    val dialog: BillingDialog? = null,
    val page: Int = 1,
    val canLoadMore: Boolean = true,
    val billingItems: List<BillingItem> = emptyList(),
) {
    val nextPage = if (canLoadMore) page else null
}
