/*
 * Holds the immutable state of the maintenance car search screen, where reduce answers each event
 * with a new copy that stores fetched cars, fetched history, a trimmed query or a pending command.
 * The results list and the title are derived from that copy's query, cars and history. A tapped
 * car becomes a NotifyCarSelected command that stays on every later copy until clearCommand drops
 * it.
 */
package lt.selnenex.spark.function.maintenance.search

import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import ph.ViewState
import yg.FreePlanContentViewItem

data class MaintenanceSearchState(
    val command: SearchCommand? = null,
    private val _cars: List<MaintenanceCar> = emptyList(),
    private val _history: List<MaintenanceCar> = emptyList(),
    private val _query: String = "",
) : ViewState<MaintenanceSearchState.SearchEvent> {

    sealed class SearchCommand {
        data class NotifyCarSelected(val car: MaintenanceCar) : SearchCommand()
    }

    sealed class SearchEvent {
        data class FetchedCars(val cars: List<MaintenanceCar>) : SearchEvent()
        data class TypedQuery(val query: String) : SearchEvent()
        data class FetchedHistory(val history: List<MaintenanceCar>) : SearchEvent()
        data class TappedCar(val car: MaintenanceCar) : SearchEvent()
    }

    override fun reduce(event: SearchEvent) = when (event) {
        is SearchEvent.FetchedCars -> copy(_cars = event.cars)
        is SearchEvent.TypedQuery -> copy(_query = event.query.trim())
        is SearchEvent.TappedCar -> copy(command = SearchCommand.NotifyCarSelected(event.car))
        is SearchEvent.FetchedHistory -> copy(_history = event.history)
    }

    /**
     * Only the command is reset; cars, history and query carry over into the copy.
     */
    override fun clearCommand() = copy(command = null)

    /**
     * Result list, computed lazily once per state instance.
     * A blank query shows the history; otherwise cars whose plate number matches the query.
     */
    val results: List<FreePlanContentViewItem> by lazy { buildResults() }

    /**
     * Title resource ID, computed lazily once per state instance.
     */
    val titleResId: Int by lazy { computeTitleResId() }

    private fun buildResults(): List<FreePlanContentViewItem> = when {
        // History rows get an empty query and a true flag, while matches get the query and a false
        // flag. For example, query "ab1" matches plate "XAB123" case-insensitively, and the
        // matches are ordered by plate number.
        _query.isBlank() -> _history.map { FreePlanContentViewItem(it, "", true) }
        else -> _cars
            .filter { it.plateNumber.contains(_query, true) }
            .sortedBy { it.plateNumber }
            .map { FreePlanContentViewItem(it, _query, false) }
    }

    private fun computeTitleResId(): Int = when {
        _query.isBlank() -> R.string.dashboard_maintenance_search_title
        else -> R.string.dashboard_maintenance_results_title
    }
}
