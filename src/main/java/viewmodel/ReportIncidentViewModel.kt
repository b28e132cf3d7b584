/*
 * Connects ReportIncidentState to ViewStateHolder by passing its reset and reduce functions, and
 * adds typed entry points for sending events and observing state.
 */
package viewmodel

import androidx.lifecycle.LifecycleOwner
import lt.selnenex.spark.function.help.ReportIncidentState
import statemachine.ViewStateHolder

/**
 * The report incident screen's state holder (see ViewStateHolder).
 */
class ReportIncidentViewModel(seed: ReportIncidentState) :
    ViewStateHolder<ReportIncidentState>(seed, { it.reset() }, { state, event -> state.reduce(event) }) {

    // Accepts only ReportIncidentEvent, which narrows what reaches handleEvent.
    fun onEvent(event: ReportIncidentState.ReportIncidentEvent) = handleEvent(event)
}

fun ReportIncidentViewModel.observe(owner: LifecycleOwner, observer: (ReportIncidentState?, ReportIncidentState) -> Unit) =
    subscribe(owner, observer)
