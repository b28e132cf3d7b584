/*
 * Turns a Success action received in the start state into a move to SuccessState with the
 * SuccessAction side effect; unlike the cancel and failure rules, nothing from the action is
 * carried into the side effect.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.ActionScope.AbortCommand
import com.jallelor.sdk.statemachine.ActionScope.Action
import com.jallelor.sdk.statemachine.ActionScope.State
import com.tinder.StateMachine

internal class SuccessTransitionRule(
    private val builder: StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.StartState>,
) : Function2<State.StartState, Action.Success, StateMachine.Graph.State.TransitionTo<State, AbortCommand>> {

    override fun invoke(
        state: State.StartState,
        event: Action.Success,
    ): StateMachine.Graph.State.TransitionTo<State, AbortCommand> {
        return buildSuccessTransition(state, event)
    }

    private fun buildSuccessTransition(
        state: State.StartState,
        event: Action.Success,
    ): StateMachine.Graph.State.TransitionTo<State, AbortCommand> {
        // Runs inside the builder so that transitionTo is reachable; the returned value tells the
        // machine the target state and the side effect.
        return with(builder) {
            state.transitionTo(
                State.SuccessState,
                AbortCommand.SuccessAction,
            )
        }
    }
}
