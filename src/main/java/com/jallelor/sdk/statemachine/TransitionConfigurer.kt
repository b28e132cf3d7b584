/*
 * Wires the start state's outgoing transitions: given the state definition builder, it creates one
 * rule object per outcome and registers each one against a matcher for its action class. A Success
 * action leads to SuccessState, while Canceled and Failure both lead to AbortedState with
 * different side effects.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.ActionScope.AbortCommand
import com.jallelor.sdk.statemachine.ActionScope.Action
import com.jallelor.sdk.statemachine.ActionScope.State
import com.tinder.StateMachine

internal object
TransitionConfigurer : Function1<StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.StartState>, Unit> {
    override fun invoke(builder: StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.StartState>) =
        configure(builder)

    /** Registers the success, cancel and failure transitions leaving the start state. */
    fun configure(builder: StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.StartState>) {
        // All three rules share this same builder, which each one needs when an event arrives so
        // that it can call transitionTo.
        val successTransitionRule = SuccessTransitionRule(builder)
        val cancelTransitionRule = CancelTransitionRule(builder)
        val failureTransitionRule = FailureTransitionRule(builder)

        builder.on(
            StateMachine.Matcher.any(Action.Success::class.java),
            successTransitionRule,
        )

        builder.on(
            StateMachine.Matcher.any(Action.Canceled::class.java),
            cancelTransitionRule,
        )

        builder.on(
            StateMachine.Matcher.any(Action.Failure::class.java),
            failureTransitionRule,
        )
    }
}
