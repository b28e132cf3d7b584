/*
 * Collects ScannerResult values from a flow and turns each into a Failure transition on the shared
 * state machine, carrying its exception.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.color.ScannerResult
import com.jallelor.sdk.utils.ComponentRegistry
import com.jallelor.sdk.statemachine.Transitions.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ScannerCollector(private val scope: CoroutineScope, private val transitions: Transitions) : FlowCollector<ScannerResult> {
    override suspend fun emit(value: ScannerResult) {
        val tag = ComponentRegistry.logTag(scope)
        "Received: scanner $value"
        // Expects only ScannerError values; the cast throws ClassCastException for any other
        // ScannerResult.
        transitions.stateMachine.transition(Events.Failure((value as ScannerResult.ScannerError).exception))
    }
}
