/*
 * Handles a DefaultAction from CaseState by leaving the machine in CaseState and emitting Idle as
 * the side effect. The event is accepted but not acted on, so the graph still records a defined
 * outcome.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.Transitions.Events
import com.jallelor.sdk.statemachine.Transitions.Results
import com.jallelor.sdk.statemachine.Transitions.States
import com.tinder.StateMachine

internal class TransitionToVoid(
    private val stateBuilder: StateMachine.GraphBuilder<States, Events, Results>.StateDefinitionBuilder<States.CaseState>
) : (States.CaseState, Events.DefaultAction) -> StateMachine.Graph.State.TransitionTo<States, Results> {

    override fun invoke(caseState: States.CaseState, defaultAction: Events.DefaultAction) =
        transitionToVoid(caseState, defaultAction)

    private fun transitionToVoid(
        caseState: States.CaseState,
        defaultAction: Events.DefaultAction
    ): StateMachine.Graph.State.TransitionTo<States, Results> =
        with(stateBuilder) { caseState.dontTransition(Results.Idle) }
}
