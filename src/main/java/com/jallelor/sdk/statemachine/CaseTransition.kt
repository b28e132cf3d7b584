/*
 * Turns a CaseEvent received in ByteState into a move to StartState with the ElseAction side
 * effect. The state machine calls invoke when it dispatches a matching event, and transitionTo
 * just forwards to invoke.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

/**
 * Handles an [ActionScope.Action.CaseEvent]. Moves to [ActionScope.State.StartState] with
 * [ActionScope.AbortCommand.ElseAction].
 */
internal class CaseTransition(
    private val machine: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Action, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.ByteState>,
) : (ActionScope.State.ByteState, ActionScope.Action.CaseEvent) -> StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> {

    override fun invoke(
        currentState: ActionScope.State.ByteState,
        action: ActionScope.Action.CaseEvent,
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> {
        // The builder's transitionTo is an extension on the state type declared inside the
        // builder, so it can be reached only with machine as receiver.
        return with(machine) {
            currentState.transitionTo(
                ActionScope.State.StartState,
                ActionScope.AbortCommand.ElseAction,
            )
        }
    }

    fun transitionTo(
        currentState: ActionScope.State.ByteState,
        action: ActionScope.Action.CaseEvent,
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> =
        invoke(currentState, action)

}
