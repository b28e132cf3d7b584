/*
 * Wires the idle state's events into the state machine graph: a retry moves to RetryingState with
 * a retry command, while failure and cancellation both end in AbortedState. The object is itself a
 * function over the idle-state builder, so it can be passed wherever such a builder lambda is
 * expected.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.ActionScope.AbortCommand
import com.jallelor.sdk.statemachine.ActionScope.Action
import com.jallelor.sdk.statemachine.ActionScope.State
import com.tinder.StateMachine

// Event handlers registered for the idle state.
internal object GraphConfigurer :
    (StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.IdleState>) -> Unit {
    /**
     * Delegates to configure, so registration works both as a function value and as a direct call.
     */
    override fun invoke(p1: StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.IdleState>) {
        configure(p1)
    }
    fun configure(builder: StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.IdleState>) = with(builder) {
        on<Action.RetryEvent> {
            transitionTo(State.RetryingState, AbortCommand.RetryAction)
        }

        on<Action.Failure> {
            // The failure event's error is carried along in the side effect.
            transitionTo(State.AbortedState, AbortCommand.FailureOutcome(it.error))
        }

        on<Action.Canceled> {
            // Cancellation reaches the same aborted state as failure; only the side effect
            // differs, carrying the event's origin.
            transitionTo(State.AbortedState, AbortCommand.CancelEvent(it.origin))
        }
    }
}
