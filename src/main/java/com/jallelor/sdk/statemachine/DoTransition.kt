/*
 * Turns a Failure received in ByteState into a move to IntState, passing the failure's error along
 * in a FailureOutcome side effect. invoke is the function-type entry point the state machine
 * calls, and transitionTo forwards to it unchanged.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

/**
 * Handles an [ActionScope.Action.Failure]. Moves to [ActionScope.State.IntState] with an
 * [ActionScope.AbortCommand.FailureOutcome] carrying the failure's error.
 */
internal class DoTransition(
    private val machine: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Action, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.ByteState>,
) : (ActionScope.State.ByteState, ActionScope.Action.Failure) -> StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> {

    override fun invoke(
        currentState: ActionScope.State.ByteState,
        action: ActionScope.Action.Failure,
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> {
        return with(machine) {
            currentState.transitionTo(
                ActionScope.State.IntState,
                ActionScope.AbortCommand.FailureOutcome(action.error),
            )
        }
    }

    fun transitionTo(
        currentState: ActionScope.State.ByteState,
        action: ActionScope.Action.Failure,
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> =
        invoke(currentState, action)

}
