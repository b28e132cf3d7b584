package com.jallelor.sdk.floating

import com.tinder.StateMachine

/**
 * Handler for ForEvent input; it is bound to one state builder because dontTransition is only
 * reachable inside that builder's scope.
 */
internal class TransitionToForLambda(
    private val machine: StateMachine.GraphBuilder<StateKey, InputEvent, CaptureEvent>.StateDefinitionBuilder<StateKeyImpl>
) : (StateKeyImpl, ForEvent) -> StateMachine.Graph.State.TransitionTo<StateKey, CaptureEvent> {
    // Keeps the current state and emits CaptureStop as the side effect
    override fun invoke(
        stateKeyImpl: StateKeyImpl, forEvent: ForEvent
    ) = with(machine) {
        // The state stays unchanged, so repeated ForEvent inputs each emit another CaptureStop.
        stateKeyImpl.dontTransition(
            CaptureStop(forEvent.payload())
        )
    }
}
