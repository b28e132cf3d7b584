/*
 * Holds the maintenance filter screen's state as an immutable value, and reduce returns a new copy
 * for each event. Received cars supply the choices of maintenance names, models and battery range.
 * A received filter map supplies the current selection for this state's quick filter. Tap and
 * range events edit that selection. Receive, save and clear events can put a one-shot command on
 * the state, and clearCommand removes it.
 */
package lt.selnenex.spark.function.maintenance.filter

import kotlin.math.max
import lt.selnenex.spark.function.maintenance.QuickFilter
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.shared.data.api.model.MaintenanceCarModel
import ph.ViewState
import app.maintenance2.MaintenanceFilter

data class MaintenanceFilterState(
        private val _quickFilter: QuickFilter,
        private val _cars: List<MaintenanceCar> = listOf(),
        private val _maintenances: List<String> = listOf(),
        private val _filteredModels: List<MaintenanceCarModel> = listOf(),
        private val _batteryLevel: Int? = null,
        val command: FilterCommand? = null
) : ViewState<MaintenanceFilterState.MaintenanceFilterEvent> {

    /**
     * Uses the stored level, or else the highest car battery, but never less than 1; with no level
     * and no cars, max(0, 1) gives 1.
     */
    val effectiveBatteryLevel: Int get() = max(_batteryLevel ?: maxBatteryPercentage, 1)

    /**
     * Adds a placeholder entry for each selected name, so a selection no car offers still shows.
     * distinctBy keeps the first entry for a name, so a car's entry wins over a placeholder. Each
     * pair is flagged true when its name is selected.
     */
    val maintenanceSelections
        get() =
            _cars.flatMap { value -> value.maintenance }
                    .plus(_maintenances.map { MaintenanceCar.Maintenance(it, 0) })
                    .distinctBy { it.name }
                    .map { Pair(it, _maintenances.contains(it.name)) }

    /**
     * Is 0 when there are no cars.
     */
    val maxBatteryPercentage: Int
        get() = _cars.maxByOrNull { value -> value.batteryPercentage }?.batteryPercentage ?: 0

    /**
     * Gives one entry per model id, taking the model object of the first car in that group. Each
     * entry is flagged by an id match against the selected models and sorted by title.
     */
    val modelSelections
        get() =
            _cars.groupBy {
                value -> value.model.id
            }.mapNotNull {
                entry -> entry.value.firstOrNull()?.model
            }.map {
                value -> Pair(value, _filteredModels.any { model -> model.id == value.id })
            }.sortedWith(ModelTitleComparator())

    /**
     * Compares titles only, so the selection flag never affects the order.
     */
    class ModelTitleComparator: Comparator<Pair<MaintenanceCarModel, Boolean>> {

        override fun compare(a: Pair<MaintenanceCarModel, Boolean>, b: Pair<MaintenanceCarModel, Boolean>): Int {
            return compareValues(a.first.title, b.first.title)
        }
    }

    sealed class FilterCommand {

        data class SetProgress(val progress: Int): FilterCommand()

        /**
         * A null filter is what ClearFilter sends.
         */
        data class SaveFilter(
                val quickFilter: QuickFilter,
                val filter: MaintenanceFilter?
        ): FilterCommand()
    }

    sealed class MaintenanceFilterEvent {

        data class ReceivedCars(val cars: List<MaintenanceCar>): MaintenanceFilterEvent()

        data class ReceivedFilter(val filters: Map<QuickFilter, MaintenanceFilter>): MaintenanceFilterEvent()

        object SaveRequested: MaintenanceFilterEvent()

        object ClearFilter: MaintenanceFilterEvent()

        data class SelectedMaintenance(val maintenance: MaintenanceCar.Maintenance): MaintenanceFilterEvent()

        data class ChangedRange(val progress: Int): MaintenanceFilterEvent()

        data class TappedModel(val model: MaintenanceCarModel): MaintenanceFilterEvent()
    }

    /**
     * Lets a command be handled once rather than again on the next state.
     */
    override fun clearCommand(): MaintenanceFilterState = copy(command = null)

    override fun reduce(event: MaintenanceFilterEvent): MaintenanceFilterState =
            when (event) {
                is MaintenanceFilterEvent.ReceivedCars ->
                    copy(_cars = event.cars, command =
                        when {
                            // Tests the car list from before this event, since copy has not
                            // applied yet. So progress is set whenever cars arrive into an empty
                            // list, defaulting to 100 when no level is stored.
                            _cars.isEmpty() -> FilterCommand.SetProgress(_batteryLevel ?: 100)
                            else -> null
                        })
                is MaintenanceFilterEvent.SaveRequested ->
                    copy(command = FilterCommand.SaveFilter(_quickFilter, MaintenanceFilter(_maintenances, _batteryLevel, _filteredModels)))
                is MaintenanceFilterEvent.ReceivedFilter -> {
                    // A missing entry for this quick filter resets the names and models to empty
                    // and the level to null.
                    val filter = event.filters[_quickFilter]
                    val filters = filter?.names ?: listOf()
                    val model = filter?.models ?: listOf()
                    val batteryLevel = filter?.batteryLevel
                    copy(_maintenances = filters, _filteredModels = model, _batteryLevel = batteryLevel, command = when {
                        // Moves progress here only if cars are already loaded; otherwise the later
                        // ReceivedCars event sets it from the stored level.
                        _cars.isNotEmpty() && batteryLevel != null -> FilterCommand.SetProgress(batteryLevel)
                        else -> null
                    })
                }
                is MaintenanceFilterEvent.SelectedMaintenance -> {
                    val category = event.maintenance.name
                    copy(_maintenances = when {
                        // Toggles the name: removes it if selected, adds it otherwise.
                        _maintenances.contains(category) -> _maintenances - category
                        else -> _maintenances + category
                    })
                }
                is MaintenanceFilterEvent.ClearFilter ->
                    copy(command = FilterCommand.SaveFilter(_quickFilter, null))
                is MaintenanceFilterEvent.TappedModel ->
                    copy(_filteredModels = _filteredModels.toMutableList().also {
                        // Toggles by id rather than by equality. Removal drops the stored instance
                        // whose id matches, not the tapped object.
                        if (_filteredModels.any {filter -> filter.id == event.model.id }) {
                            _filteredModels.firstOrNull {
                                filter -> filter.id == event.model.id
                            }?.let {
                                select -> it.remove(select)
                            }
                        } else {
                            it.add(event.model)
                        }
                    }.toList())
                is MaintenanceFilterEvent.ChangedRange -> copy(_batteryLevel = event.progress)
            }
}
