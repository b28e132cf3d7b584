/*
 * Drives a paged billing-history screen. It fetches billing records page by page through the use
 * case and turns each record into a display item. Pages are appended into the single state flow
 * that the UI observes. A collector started in init takes items from BillingStore and swaps an
 * edited copy into the list by id. The isLoading flag and the view state's nextPage decide whether
 * another fetch may start.
 */
package membership.billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.membership2.GetMembershipBillingDataUseCase
import app.membership2.PaymentTextFormatter
import app.membership3.MembershipBilling
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLogger
import usecase2.UseCaseResult
import app.util.DateFormats
import app.util.formatWholeNumber
import java.util.Date

class MembershipBillingHistoryViewModel(
    private val getMembershipBillingDataUseCase: GetMembershipBillingDataUseCase,
    private val membershipTextProvider: PaymentTextFormatter,
) : ViewModel() {
    /**
     * Every change goes through update with copy, so collectors of uiState always receive a whole
     * new state object.
     */
    private val state = MutableStateFlow(MembershipBillingHistoryViewState())

    val uiState = state.asStateFlow()

    init {
        loadNextPage()
        viewModelScope.launch {
            BillingStore
                .billingItemFlow
                .collect { billing ->
                    if (billing != null) {
                        // Null values from the store are ignored, so clearItem never removes
                        // anything from the list.
                        replaceItem(billing)
                    }
                }
        }
    }

    fun clearItem() {
        BillingStore.updateBillingItem(null)
    }

    fun clearDialog() {
        setDialog(state, null)
    }

    fun setDefaultAction() {
        setAction(state, MyMembershipAction)
    }

    fun selectItem(item: BillingItem) {
        // The selected item is shared through TortaZaDialog so an edited copy can flow back into
        // replaceItem.
        BillingStore.updateBillingItem(item)
        state.update {
            it.copy(action = PaymentMethodSettings)
        }
    }

    fun reload() {
        loadNextPage()
    }

    fun clearAction() {
        setAction(state, null)
    }

    private fun loadNextPage() {
        // nextPage is null once the last page is reached, which makes this method, and so reload,
        // do nothing.
        val page = uiState.value.nextPage
        if (!uiState.value.isLoading && page != null) {
            // Marked before launching, so calls made while the page loads are skipped
            state.update { it.copy(isLoading = true) }
            viewModelScope.launch {
                delay(200)
                when (val result = getMembershipBillingDataUseCase.execute(page)) {
                    is UseCaseResult.Success -> {
                        val BillingPage = result.data
                        // Pages hold 20 items here. With totalCount 45, page 1 gives 45 > 20, so
                        // page 2 is next. Page 3 gives 45 > 60, which is false, so page stays 3
                        // and loading stops.
                        val canLoadMore = BillingPage.totalCount > page * 20
                        val nextPage = if (canLoadMore) page + 1 else page
                        val items = BillingPage.billings.mapNotNull { it.toBillingItem() }
                        // New items follow the ones already shown. distinctBy keeps the first item
                        // for each id, so a shown item wins over a repeat from a later page.
                        val mergedItems = uiState.value.billingItems.toMutableList() + items

                        state.update {
                            it.copy(
                                isLoading = false,
                                page = nextPage,
                                canLoadMore = canLoadMore,
                                billingItems = mergedItems.toList().distinctBy { item -> item.id },
                            )
                        }
                    }

                    is UseCaseResult.Error -> {
                        // page is left unchanged, so a later reload asks for the same page again.
                        state.update {
                            it.copy(
                                isLoading = false,
                                dialog = ErrorDialogMessage(result.error.errorMessage)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun replaceItem(item: BillingItem) {
        // Store updates that arrive while a page is loading are dropped, not deferred.
        if (uiState.value.isLoading) return

        val currentItems = state.value.billingItems.toMutableList()
        val index = currentItems.indexOfFirst { it.id == item.id }
        // Only ids already in the list are replaced. An equal item is skipped, so no identical
        // state is emitted.
        if (index > -1 && currentItems[index] != item) {
            currentItems[index] = item
            state.update { it.copy(billingItems = currentItems.toList()) }
        }
    }

    private fun setAction(state: MutableStateFlow<MembershipBillingHistoryViewState>, action: BillingAction?) {
        state.update {
            it.copy(action = action)
        }
    }

    private fun setDialog(state: MutableStateFlow<MembershipBillingHistoryViewState>, dialog: BillingDialog?) {
        state.update {
            it.copy(dialog = dialog)
        }
    }

    private fun MembershipBilling.toBillingItem(): BillingItem? {
        return try {
            AppLogger.debug("toBillasdasdingItem: $invoiceUrl, ${invoiceUrl.hashCode()}")
            // The invoice URL's hash code is the id that replaceItem and distinctBy match on.
            BillingItem(
                id = invoiceUrl.hashCode(),
                title = DateFormats.membership.format(Date(dateTimestamp)),
                subtitle = membershipTextProvider.appendPaymentPeriod(title, paymentType),
                price = amount.formatWholeNumber() + " ${currency.symbol}",
                billing = this
            )
        } catch (exception: Exception) {
            // Returning null lets mapNotNull drop a record that fails to convert, so the rest of
            // the page still loads.
            AppLogger.error(exception)
            null
        }
    }
}
