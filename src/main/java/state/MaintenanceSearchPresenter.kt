package state

import androidx.lifecycle.LifecycleOwner
import lt.selnenex.spark.function.maintenance.search.MaintenanceSearchState
import statemachine.ViewStateHolder

/**
 * The maintenance search screen's state holder (see statemachine.ViewStateHolder).
 */
class MaintenanceSearchPresenter(seed: MaintenanceSearchState) : ViewStateHolder<MaintenanceSearchState>(
    seed, { it.clearCommand() }, { state, event -> state.reduce(event as MaintenanceSearchState.SearchEvent) },
) {
    fun dispatch(event: MaintenanceSearchState.SearchEvent) = handleEvent(event)
}

fun MaintenanceSearchPresenter.observeState(owner: LifecycleOwner, observer: (MaintenanceSearchState?, MaintenanceSearchState) -> Unit) =
    subscribe(owner, observer)
