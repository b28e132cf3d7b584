/*
 * Collects CameraResult values emitted into a flow and forwards camera errors to the state machine
 * held by the given Transitions.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.color.CameraResult
import com.jallelor.sdk.utils.ComponentRegistry
import com.jallelor.sdk.statemachine.Transitions.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class CameraResultCollector(private val scope: CoroutineScope, private val transitions: Transitions) : FlowCollector<CameraResult> {
    override suspend fun emit(value: CameraResult) {
        val tag = ComponentRegistry.logTag(scope)
        "Received: camera $value"
        // Only errors cause a transition, wrapped as a Failure event; other results change no
        // state.
        if (value is CameraResult.CameraError) {
            transitions.stateMachine.transition(Events.Failure(value.exception))
        }
    }
}
