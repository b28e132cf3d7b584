/*
 * Handles a DoEvent from CaseState by moving to IntState and emitting an ExceptionState that
 * carries the event's error. An instance is used as a plain function of state and event when the
 * CaseState handlers are registered.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.Transitions.Events
import com.jallelor.sdk.statemachine.Transitions.Results
import com.jallelor.sdk.statemachine.Transitions.States
import com.tinder.StateMachine

internal class TransitionToDo(
    private val stateBuilder: StateMachine.GraphBuilder<States, Events, Results>.StateDefinitionBuilder<States.CaseState>
) : (States.CaseState, Events.DoEvent) -> StateMachine.Graph.State.TransitionTo<States, Results> {

    override fun invoke(caseState: States.CaseState, doEvent: Events.DoEvent) = transitionToDo(caseState, doEvent)

    /**
     * The explicit return type pins the result to TransitionTo, so callers see the same type that
     * the function interface declares.
     */
    private fun transitionToDo(
        caseState: States.CaseState,
        doEvent: Events.DoEvent
    ): StateMachine.Graph.State.TransitionTo<States, Results> =
        with(stateBuilder) { caseState.transitionTo(States.IntState, Results.ExceptionState(doEvent.error)) }
}
