package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

/**
 * Transition handler for Idle while Active: moves to State and emits Proceed.
 */
internal class FirstTransitionLambda(private val graph: StateMachine.a_2.a_3) : (Any?, Any?) -> Any? {

    fun createTransition(
        state: Transitions.States.Active,
        event: Transitions.Events.Idle,
    ): StateMachine.Graph.State.TransitionTo<Transitions.States, Transitions.Results> {
        return graph.e(
            state,
            Transitions.States.State,
            Transitions.Results.Proceed
        )
    }

    /**
     * Casts both arguments; any other state or event type throws ClassCastException.
     */
    override operator fun invoke(state: Any?, event: Any?): Any? = createTransition(
        state as Transitions.States.Active,
        event as Transitions.Events.Idle,
    )
}
