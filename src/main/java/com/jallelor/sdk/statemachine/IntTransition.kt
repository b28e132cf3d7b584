/*
 * Turns a Canceled event received in ByteState into a move to IntState, the same target the
 * failure path uses, with a CancelEvent side effect that carries the event's origin. invoke is
 * what the state machine calls, and transitionTo forwards to it.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

/**
 * Handles a cancellation from [ActionScope.State.ByteState]. Moves to [ActionScope.State.IntState]
 * with [ActionScope.AbortCommand.CancelEvent].
 */
internal class IntTransition(
    private val machine: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Action, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.ByteState>,
) : (ActionScope.State.ByteState, ActionScope.Action.Canceled) -> StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> {

    override fun invoke(
        currentState: ActionScope.State.ByteState,
        action: ActionScope.Action.Canceled,
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> {
        return with(machine) {
            currentState.transitionTo(
                ActionScope.State.IntState,
                ActionScope.AbortCommand.CancelEvent(action.origin),
            )
        }
    }

    fun transitionTo(
        currentState: ActionScope.State.ByteState,
        action: ActionScope.Action.Canceled,
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> =
        invoke(currentState, action)

}
