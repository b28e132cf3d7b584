/*
 * Handles a CharEvent from CaseState by moving to IntState and emitting a TimestampedEvent built
 * from the event's frame. The class is itself a two-argument function, so it can be passed
 * wherever the graph builder expects an event handler.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.Transitions.Events
import com.jallelor.sdk.statemachine.Transitions.Results
import com.jallelor.sdk.statemachine.Transitions.States
import com.tinder.StateMachine

internal class TransitionToChar(
    private val stateBuilder: StateMachine.GraphBuilder<States, Events, Results>.StateDefinitionBuilder<States.CaseState>
) : (States.CaseState, Events.CharEvent) -> StateMachine.Graph.State.TransitionTo<States, Results> {

    override fun invoke(caseState: States.CaseState, charEvent: Events.CharEvent) =
        transitionToChar(caseState, charEvent)

    private fun transitionToChar(
        caseState: States.CaseState,
        charEvent: Events.CharEvent
    ) = with(stateBuilder) {
        // transitionTo is a member of the state definition builder, so with(stateBuilder) brings
        // it into scope. Without that receiver the call would not resolve against the Tinder graph
        // builder.
        caseState.transitionTo(States.IntState, Results.TimestampedEvent(charEvent.frame))
    }
}
