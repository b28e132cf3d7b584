/*
 * Turns a Failure action received in the start state into a move to AbortedState, emitting a
 * FailureOutcome side effect that holds the action's error.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.ActionScope.AbortCommand
import com.jallelor.sdk.statemachine.ActionScope.Action
import com.jallelor.sdk.statemachine.ActionScope.State
import com.tinder.StateMachine

/**
 * Its two-argument invoke matches the handler shape the builder's on() expects, so an instance can
 * be registered directly as the event handler.
 */
internal class FailureTransitionRule(
    private val builder: StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.StartState>,
) : Function2<State.StartState, Action.Failure, StateMachine.Graph.State.TransitionTo<State, AbortCommand>> {

    override fun invoke(
        state: State.StartState,
        event: Action.Failure,
    ): StateMachine.Graph.State.TransitionTo<State, AbortCommand> {
        return buildFailureTransition(state, event)
    }

    private fun buildFailureTransition(
        state: State.StartState,
        event: Action.Failure,
    ): StateMachine.Graph.State.TransitionTo<State, AbortCommand> {
        return with(builder) {
            state.transitionTo(
                State.AbortedState,
                AbortCommand.FailureOutcome(event.error),
            )
        }
    }
}
