/*
 * Keeps the paged list of past trips as a MyTripsViewState and sends one-off actions as events.
 * loadReservations fetches the next page and shows a loading row while the request runs. When the
 * request finishes, it either appends the results or reports the error; refresh simply calls it
 * again. A collector started in init listens to the selected-trip holder and swaps updated
 * reservations into the list. Each row gets callbacks that open trip details or the agreement URL
 * through events.
 */
package app.trips

import androidx.lifecycle.viewModelScope
import app.viewmodel.ObservableViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import lt.selnenex.spark.shared.data.model.PastReservation
import selectedtrip.SelectedTripDetailsHolder
import usecase2.UseCaseResult

class PastReservationsViewModel(
    private val getPastReservationsUseCase: GetPastReservationsUseCase,
    private val selectedTripDetailsHolder: SelectedTripDetailsHolder
) : ObservableViewModel<MyTripsViewState, Marker2>() {

    /**
     * viewState and updateViewState only read and replace the base class's currentValue.
     */
    private val viewState: MyTripsViewState? get() = currentValue

    private fun updateViewState(state: MyTripsViewState?) {
        currentValue = state
    }

    /**
     * The initial state must be set before loadReservations, which returns early when there is no
     * state or no page to load.
     */
    init {
        updateViewState(MyTripsViewState())
        loadReservations()

        viewModelScope.launch {
            selectedTripDetailsHolder.reservationFlow().collect(PastReservationCollector())
        }
    }

    fun refresh() {
        loadReservations()
    }

    fun onBackClick() {
        emitEvent(NoOpMarker.instance)
    }

    private fun loadReservations() {
        val pageToLoad = viewState?.pageIfCanLoadMore
        // A fetch already in progress or a null pageIfCanLoadMore ends the call, so repeated
        // refresh calls start at most one request at a time.
        if (viewState?.inProgress == true) return
        if (pageToLoad == null) return

        // This instance is kept so the same loading row can be removed after the request;
        // ListLoadingItem does not override equals, so remove matches only this instance.
        val loadingItem = ListLoadingItem()
        val itemsWithProgress = (viewState?.listItems ?: emptyList()) + loadingItem
        updateViewState(viewState?.copy(inProgress = true, listItems = itemsWithProgress))

        viewModelScope.launch {
            val reservationsResult = getPastReservationsUseCase.execute(pageToLoad)

            // The list is read again after the request, so changes made while it ran, such as a
            // replaced reservation, are kept.
            val oldItems = viewState?.listItems ?: emptyList()
            val itemsWithoutProgress = oldItems.toMutableList()
                .apply { remove(loadingItem) }

            when (reservationsResult) {
                is UseCaseResult.Success -> {
                    // a full page means more reservations may follow
                    val areAllItemsShown = reservationsResult.data.size != 20
                    val newItems = reservationsResult.data.map { createReservationItem(it) }
                    val oldReservations = viewState?.reservations ?: emptyList()
                    val newReservations = reservationsResult.data

                    // With 20 results for page 3, page becomes 4 and canLoadMore is true; with 7
                    // results, page stays 3 and canLoadMore is false.
                    updateViewState(
                        viewState?.copy(
                            inProgress = false,
                            listItems = itemsWithoutProgress + newItems,
                            reservations = oldReservations + newReservations,
                            page = if (areAllItemsShown) pageToLoad else pageToLoad + 1,
                            canLoadMore = !areAllItemsShown
                        )
                    )
                }

                is UseCaseResult.Error -> {
                    // The page number is left unchanged, so the next refresh asks for the same
                    // page again.
                    emitEvent(MyTripsActionShowMessage(reservationsResult.error.errorMessage))
                    updateViewState(viewState?.copy(inProgress = false, listItems = itemsWithoutProgress))
                }
            }
        }
    }

    private fun replaceReservation(reservation: PastReservation) {
        val newReservations = viewState?.reservations?.toMutableList() ?: return

        // Every entry with a matching id is replaced; with no match the list stays the same, but
        // the rows are still rebuilt.
        newReservations.forEachIndexed { index, item ->
            if (item.id == reservation.id) {
                newReservations[index] = reservation
            }
        }

        // listItems is rebuilt from reservations alone, so a loading row shown at this moment is
        // dropped.
        updateViewState(
            viewState?.copy(
                listItems = newReservations.map { createReservationItem(it) },
                reservations = newReservations
            )
        )
    }

    private fun selectReservation(pastReservation: PastReservation) {
        // The holder is given null before the details event is sent.
        selectedTripDetailsHolder.select(null)
        emitEvent(MyTripsActionOpenTripDetails(pastReservation))
    }

    private fun emitOpenUrl(url: String) {
        emitEvent(MyTripsActionOpenWebView(url))
    }

    private fun createReservationItem(reservation: PastReservation): PastReservationItem {
        return PastReservationItem(
            reservation = reservation,
            onClick = { selectReservation(it) },
            onAgreementClicked = { emitOpenUrl(it) }
        )
    }

    private inner class PastReservationCollector : FlowCollector<PastReservation?> {
        /**
         * Null values from the flow are ignored.
         */
        override suspend fun emit(value: PastReservation?) {
            value?.let { replaceReservation(it) }
        }
    }
}
