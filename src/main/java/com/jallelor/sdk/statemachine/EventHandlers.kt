@file:Suppress("UNCHECKED_CAST")

package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.ActionScope.AbortCommand
import com.jallelor.sdk.statemachine.ActionScope.Event
import com.jallelor.sdk.statemachine.ActionScope.State
import com.tinder.StateMachine

private typealias EventStateBuilder = StateMachine.GraphBuilder<State, Event, AbortCommand>.StateDefinitionBuilder<*>

private fun EventStateBuilder.move(state: State, to: State, command: AbortCommand?) =
    with(this as StateMachine.GraphBuilder<State, Event, AbortCommand>.StateDefinitionBuilder<State>) {
        state.transitionTo(to, command)
    }

/** RegisterLambda's Proceed handler: the streaming side is ready, so the capture starts. */
internal class ProceedHandler(private val graph: EventStateBuilder) :
    (State, Event.Proceed) -> StateMachine.Graph.State.TransitionTo<State, AbortCommand> {
    override fun invoke(state: State, event: Event.Proceed) = graph.move(state, State.CaptureState, null)
}

/** RegisterLambda's Canceled handler: the session is aborted with the cancel's origin. */
internal class CancelHandler(private val graph: EventStateBuilder) :
    (State, Event.Canceled) -> StateMachine.Graph.State.TransitionTo<State, AbortCommand> {
    override fun invoke(state: State, event: Event.Canceled) =
        graph.move(state, State.AbortedState, AbortCommand.CancelEvent(event.origin))
}

/** RegisterLambda's Failure handler: the session is aborted with the failure's error. */
internal class FailureHandler(private val graph: EventStateBuilder) :
    (State, Event.Failure) -> StateMachine.Graph.State.TransitionTo<State, AbortCommand> {
    override fun invoke(state: State, event: Event.Failure) =
        graph.move(state, State.AbortedState, AbortCommand.FailureOutcome(event.error))
}
