package presentation

import androidx.lifecycle.LifecycleOwner
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterState
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterState.MaintenanceFilterEvent
import statemachine.ViewStateHolder

/**
 * The maintenance filter screen's state holder (see ViewStateHolder).
 */
class MaintenancePresenter(seed: MaintenanceFilterState) : ViewStateHolder<MaintenanceFilterState>(
    seed, { it.clearCommand() }, { state, event -> state.reduce(event as MaintenanceFilterEvent) },
) {
    fun dispatch(event: MaintenanceFilterEvent) = handleEvent(event)
}

fun MaintenancePresenter.observeState(owner: LifecycleOwner, observer: (MaintenanceFilterState?, MaintenanceFilterState) -> Unit) =
    subscribe(owner, observer)
