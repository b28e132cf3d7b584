/*
 * Loads invoices page by page through the use case and exposes them as a state flow plus one-shot
 * events. The first page is requested on creation. Each later load goes through the same guarded
 * path, which appends results and advances the page only after a full page. UI actions either
 * change state directly or emit events for the screen to handle.
 */
package app.invoices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import invoices.usecase.LoadInvoicesUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import usecase2.UseCaseResult

class InvoicesViewModel(private val getInvoicesUseCase: LoadInvoicesUseCase) : ViewModel() {

    private val mutableState: MutableStateFlow<InvoicesViewState> =
        MutableStateFlow(InvoicesViewState())

    val state: StateFlow<InvoicesViewState> = mutableState.asStateFlow()

    private val eventChannel = Channel<InvoicesEvent>(Channel.BUFFERED)
    val events: Flow<InvoicesEvent> = eventChannel.receiveAsFlow()

    private val currentState: InvoicesViewState
        get() = state.value

    init {
        loadNextPage()
    }

    private fun updateState(newState: InvoicesViewState) {
        mutableState.value = newState
    }

    private fun sendEvent(event: InvoicesEvent) {
        eventChannel.trySend(event)
    }

    private fun loadNextPage() {
        // Does nothing when nextPage is null or a load is running. inProgress is set before
        // launching, so a second call made meanwhile is ignored.
        currentState.nextPage?.takeUnless { currentState.inProgress }?.also { page ->
            updateState(currentState.copy(inProgress = true))
            viewModelScope.launch {
                delay(200)
                val result = getInvoicesUseCase.execute(page)
                when (result) {
                    is UseCaseResult.Success -> {
                        // A full page of 20 means more may follow
                        val canLoadMore = result.data.size == 20
                        // For example, if page 3 returns 20 items, the page moves to 4. If it
                        // returns 7, the page stays at 3 and canLoadMore becomes false, which
                        // makes nextPage null.
                        val nextPage = if (canLoadMore) page + 1 else page
                        updateState(
                            currentState.copy(
                                inProgress = false,
                                invoices = currentState.invoices.toList() + result.data,
                                page = nextPage,
                                canLoadMore = canLoadMore
                            )
                        )
                    }
                    is UseCaseResult.Error -> {
                        // Page and canLoadMore are left unchanged, so the next load asks for the
                        // same page again.
                        updateState(
                            currentState.copy(
                                inProgress = false,
                                errorDialogMessage = result.error.errorMessage
                            )
                        )
                    }
                }
            }
        }
    }


    fun onRetry() {
        sendEvent(InvoicesEvent.Retry)
    }

    fun dismissError() {
        updateState(currentState.copy(inProgress = false, errorDialogMessage = null))
    }

    fun openInvoice(invoiceId: String) {
        // An unknown id sends nothing. The date is multiplied by 1000, so 1500 becomes 1500000.
        currentState.invoices.find { it.id == invoiceId }?.let { invoice ->
            val timeInMilliSeconds = invoice.invoiceDate * 1000
            sendEvent(InvoicesEvent.OpenInvoice(invoice.url, timeInMilliSeconds))
        }
    }

    fun refresh() {
        // Appends to the list rather than replacing it.
        loadNextPage()
    }

}
