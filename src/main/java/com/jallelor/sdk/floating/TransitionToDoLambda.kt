package com.jallelor.sdk.floating

import com.tinder.StateMachine

/**
 * Handler for CaptureOutcome input, bound to one state builder so dontTransition can be called on
 * it.
 */
internal class TransitionToDoLambda(
    private val machine: StateMachine.GraphBuilder<StateKey, InputEvent, CaptureEvent>.StateDefinitionBuilder<StateKeyImpl>
) : (StateKeyImpl, CaptureOutcome) -> StateMachine.Graph.State.TransitionTo<StateKey, CaptureEvent> {
    // Keeps the current state and emits CaptureError as the side effect
    override fun invoke(
        stateKeyImpl: StateKeyImpl, doneEvent: CaptureOutcome
    ) = with(machine) {
        // The outcome itself becomes the CaptureError payload, and the state does not change.
        stateKeyImpl.dontTransition(
            CaptureError(doneEvent)
        )
    }
}
