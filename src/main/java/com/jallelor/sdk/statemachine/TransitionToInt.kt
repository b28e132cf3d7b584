/*
 * Handles an IntEvent from CaseState by moving to IntState and emitting AbortClaimAndReport with
 * the event's cancelOrigin. Like its sibling handlers, it keeps only the builder it needs to call
 * transitionTo.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.Transitions.Events
import com.jallelor.sdk.statemachine.Transitions.Results
import com.jallelor.sdk.statemachine.Transitions.States
import com.tinder.StateMachine

internal class TransitionToInt(
    private val stateBuilder: StateMachine.GraphBuilder<States, Events, Results>.StateDefinitionBuilder<States.CaseState>
) : (States.CaseState, Events.IntEvent) -> StateMachine.Graph.State.TransitionTo<States, Results> {

    override fun invoke(caseState: States.CaseState, intEvent: Events.IntEvent) =
        transitionToInt(caseState, intEvent)

    private fun transitionToInt(
        caseState: States.CaseState,
        intEvent: Events.IntEvent
    ) = with(stateBuilder) {
        // The side effect passes cancelOrigin on unchanged, so whoever consumes
        // AbortClaimAndReport sees the original cancel source.
        caseState.transitionTo(States.IntState, Results.AbortClaimAndReport(intEvent.cancelOrigin))
    }
}
