/*
 * Collects EmitSignal values from a flow and forwards some of them as events to the state machine
 * held by transitions. ErrorEvent becomes DoEvent with its error, CancelEvent becomes VoidEvent,
 * and ErrorEvent2 becomes IntEvent with CancelOrigin.USER.
 */
package com.jallelor.sdk.statemachine

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.CancelOrigin
import com.jallelor.sdk.color.EmitSignal
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.FlowCollector

class ViewEventCollector(
    private val scope: CoroutineScope,
    private val transitions: Transitions
) : FlowCollector<EmitSignal> {
    /**
     * Called once for each value the flow delivers.
     */
    override suspend fun emit(event: EmitSignal) {
        // Tag and message are built but not logged
        val tag = ComponentRegistry.logTag(scope)
        "Received: view " + event
        // Any other signal is dropped without a transition.
        when (event) {
            is EmitSignal.ErrorEvent -> transitions.stateMachine.transition(Transitions.Events.DoEvent(event.error))
            is EmitSignal.CancelEvent -> transitions.stateMachine.transition(Transitions.Events.VoidEvent)
            is EmitSignal.ErrorEvent2 -> transitions.stateMachine.transition(Transitions.Events.IntEvent(CancelOrigin.USER))
            else -> {}
        }
    }
}
