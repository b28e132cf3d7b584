/*
 * Turns a Canceled action received in the start state into a move to AbortedState, with a
 * CancelEvent side effect that carries the action's origin.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.ActionScope.AbortCommand
import com.jallelor.sdk.statemachine.ActionScope.Action
import com.jallelor.sdk.statemachine.ActionScope.State
import com.tinder.StateMachine

internal class CancelTransitionRule(
    private val builder: StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.StartState>,
) : Function2<State.StartState, Action.Canceled, StateMachine.Graph.State.TransitionTo<State, AbortCommand>> {
    override fun invoke(
        state: State.StartState,
        event: Action.Canceled,
    ): StateMachine.Graph.State.TransitionTo<State, AbortCommand> {
        return createTransition(state, event)
    }

    private fun createTransition(
        state: State.StartState,
        event: Action.Canceled,
    ): StateMachine.Graph.State.TransitionTo<State, AbortCommand> {
        // transitionTo is a member extension of the state definition builder, so it resolves only
        // with the builder in scope here.
        return with(builder) {
            state.transitionTo(
                State.AbortedState,
                AbortCommand.CancelEvent(event.origin),
            )
        }
    }
}
