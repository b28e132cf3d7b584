/*
 * Reacts to each transition of the capture state machine by starting a CaptureStepLambda coroutine
 * that carries the transition's side effect. The coroutine is launched from the owning
 * CaptureSession3, with the context that CaptureSession3.scopeOf returns for it. Invalid
 * transitions are ignored.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.utils.ComponentRegistry
import com.tinder.StateMachine
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StateTransitionAction(
    private val machine: StateMachine.GraphBuilder<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>,
    private val owner: CaptureSession3
    ) : Function1<StateMachine.Transition<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>, Unit>
{
    override fun invoke(gotoState: StateMachine.Transition<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>) {
        // An invalid transition returns here, so no coroutine is launched for it.
        val valid = gotoState as? StateMachine.Transition.Valid<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent> ?: return

        // With the Tinder state machine this side effect can be null when the transition declared
        // none, and it is passed on unchanged.
        val event = valid.sideEffect
        // Evaluated only for their side effects; the results are discarded
        val description = ComponentRegistry.dispatch(arrayOf<Any?>(machine), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?
        Objects.toString(valid.toState)
        Objects.toString(event)

        @Suppress("UNCHECKED_CAST")
        owner.launch(CaptureSession3.scopeOf(owner), block = CaptureStepLambda(event, owner, null) as suspend CoroutineScope.() -> Unit)
    }
}
