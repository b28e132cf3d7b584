/*
 * Loads pages of TortaZa trips through a use case, appends them into one ObveLiaViewState
 * StateFlow, and reports one-shot actions and error dialogs through that same state. Each Unit
 * emitted by the filter holder's flow resets paging to page 1 and reloads, cancelling any page
 * request held in loadJob. Invoice download runs separately and is guarded against overlapping a
 * page load.
 */
package app.obvelia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obvelia.DownloadInvoicesUseCase
import app.obvelia.GetObveLiaSummaryUseCase
import app.obvelia.ObveLiaFlowHolder
import app.obvelia.ObveLiaUseCase
import app.obvelia.LoadObveLiaFilterOptionsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa
import usecase2.UseCaseResult
import usecase2.dataOrNull

class ObveLiaViewModel(
    private val getObveLiaUseCase: ObveLiaUseCase,
    private val getTortaZaFilterInfoUseCase: GetObveLiaSummaryUseCase,
    private val filterUpdates: ObveLiaFlowHolder,
    private val clearObveLiaFilterUseCase: LoadObveLiaFilterOptionsUseCase,
    private val downloadBulkInvoicesUseCase: DownloadInvoicesUseCase,
    private val externalScope: CoroutineScope
) : ViewModel() {

    private val mutableState = MutableStateFlow(ObveLiaViewState())

    private var loadJob: Job? = null

    val state: StateFlow<ObveLiaViewState> = mutableState.asStateFlow()

    init {
        // The first page is requested at construction, and filter updates are then collected for
        // as long as viewModelScope lives.
        loadObveLia()
        viewModelScope.launch {
            filterUpdates.flow().collect(FilterCollector())
        }
    }

    private fun loadObveLia() {
        // This reads page through nextPage, which is null once canLoadMore is false, so the guard
        // also stops paging after the last page.
        val currentPage = state.value.nextPage
        if (!state.value.inProgress && currentPage != null) {
            mutableState.update { it.copy(inProgress = true) }
            loadJob = viewModelScope.launch {
                // A cancel during this 200 ms wait, as FilterCollector does, drops the request
                // before it is sent.
                delay(200)
                when (val useCaseResult = getObveLiaUseCase.execute(currentPage)) {
                    is UseCaseResult.Success -> {
                        val data = useCaseResult.data
                        // pages hold 20 trips each
                        val canLoadMore = data.totalTripsCount >= currentPage * 20
                        // Example: totalTripsCount 45 on page 2 gives 45 >= 40, so page becomes 3;
                        // on page 3, 45 >= 60 fails, canLoadMore turns false and page stays 3.
                        val nextPage = if (canLoadMore) currentPage + 1 else currentPage
                        // The new trips are appended to a copy of the list held when the response
                        // arrives.
                        val obveLia = state.value.obveLia.toList()
                        mutableState.update {
                            it.copy(
                                inProgress = false,
                                obveLia = obveLia + data.trips,
                                page = nextPage,
                                canLoadMore = canLoadMore
                            )
                        }
                    }

                    is UseCaseResult.Error -> {
                        mutableState.update {
                            // On failure the loaded list and the page are kept, so reload retries
                            // the same page.
                            it.copy(inProgress = false, dialog = ErrorDialogEvent(useCaseResult.error.errorMessage))
                        }
                    }
                }
            }
        }
    }

    fun clearDialog() {
        mutableState.update { it.copy(dialog = null) }
    }

    fun downloadInvoices() {
        // The download is skipped while a download or a page load is in progress.
        if (!state.value.downloadInProgress && !state.value.inProgress) {
            mutableState.update { it.copy(downloadInProgress = true) }
            viewModelScope.launch {
                when (val useCaseResult = downloadBulkInvoicesUseCase.execute()) {
                    is UseCaseResult.Success -> {
                        mutableState.update {
                            it.copy(
                                downloadInProgress = false,
                                action = ObveLiaAction.OpenFile(useCaseResult.data)
                            )
                        }
                    }

                    is UseCaseResult.Error -> {
                        mutableState.update {
                            it.copy(
                                dialog = ErrorDialogEvent(useCaseResult.error.errorMessage),
                                downloadInProgress = false
                            )
                        }
                    }
                }
            }
        }
    }

    fun openFilter() {
        mutableState.update { it.copy(action = ObveLiaAction.NavigateToFilter) }
    }

    fun navigateBack() {
        mutableState.update { it.copy(action = ObveLiaAction.NavigateBack) }
    }

    fun reload() {
        // This shares loadObveLia's guard, so it does nothing while a page load runs or when no
        // further page is available.
        loadObveLia()
    }

    fun openTrip(tortaZa: TortaZa) {
        mutableState.update { it.copy(action = ObveLiaAction.OpenTrip(tortaZa)) }
    }

    fun clearAction() {
        mutableState.update { it.copy(action = null) }
    }

    override fun onCleared() {
        // viewModelScope is already cancelled once the ViewModel is cleared, so the clearing call
        // runs on the externally supplied scope.
        externalScope.launch {
            clearObveLiaFilterUseCase.execute()
        }
        super.onCleared()
    }

    private inner class FilterCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The pending page request is cancelled first, and inProgress is then reset to false
            // so that loadObveLia's guard lets the page 1 request through.
            loadJob?.cancel()
            mutableState.update { it.copy(obveLia = emptyList(), page = 1, canLoadMore = true, inProgress = false) }
            loadObveLia()
            // Filter info is read after the page 1 request starts, and an error result leaves
            // filterSize and hasDateFilter unchanged.
            getTortaZaFilterInfoUseCase.execute().dataOrNull()?.let { filterInfo ->
                // -1 means no filter is applied at all
                val filterSize = when {
                    // Example: count 3 gives 3, count 0 with a date filter gives 0, and count 0
                    // without one gives -1.
                    filterInfo.count > 0 -> filterInfo.count
                    filterInfo.count == 0 && filterInfo.hasDateFilter -> 0
                    else -> -1
                }
                mutableState.update { it.copy(filterSize = filterSize, hasDateFilter = filterInfo.hasDateFilter) }
            }
        }
    }
}
