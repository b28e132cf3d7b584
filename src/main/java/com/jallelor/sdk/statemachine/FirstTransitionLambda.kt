/*
 * Builds the edge taken when an Active state gets an Idle event, which moves to State with Proceed
 * as the side effect, using the state definition builder as the receiver for transitionTo.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

internal class FirstTransitionLambda(private val graph: StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Results>.StateDefinitionBuilder<Transitions.States.Active>) : (Any?, Any?) -> Any? {

    fun createTransition(
        state: Transitions.States.Active,
        event: Transitions.Events.Idle,
    ): StateMachine.Graph.State.TransitionTo<Transitions.States, Transitions.Results> {
        return with(graph) {
            state.transitionTo(
                Transitions.States.State,
                Transitions.Results.Proceed
            )
        }
    }

    /**
     * An argument of any other type fails its cast with a ClassCastException.
     */
    override operator fun invoke(state: Any?, event: Any?): Any? = createTransition(
        state as Transitions.States.Active,
        event as Transitions.Events.Idle,
    )
}
