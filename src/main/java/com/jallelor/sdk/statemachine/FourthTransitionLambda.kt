/*
 * Builds the edge taken when an Active state gets a Cancel event, which moves to Stopped with a
 * Cancelled side effect, using the state definition builder as the receiver for transitionTo.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

internal class FourthTransitionLambda(private val graph: StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Results>.StateDefinitionBuilder<Transitions.States.Active>) : (Any?, Any?) -> Any? {

    fun createTransition(
        state: Transitions.States.Active,
        event: Transitions.Events.Cancel,
    ): StateMachine.Graph.State.TransitionTo<Transitions.States, Transitions.Results> =
        with(graph) {
            // Cancelled carries the value returned by the event's origin() into the side effect.
            state.transitionTo(
                Transitions.States.Stopped,
                Transitions.Results.Cancelled(event.origin())
            )
        }

    override operator fun invoke(state: Any?, event: Any?): Any? = createTransition(
        state as Transitions.States.Active,
        event as Transitions.Events.Cancel,
    )
}
