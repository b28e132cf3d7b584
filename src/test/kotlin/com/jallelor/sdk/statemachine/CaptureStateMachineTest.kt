/*
 * Builds small state machines from the capture's transition rules and feeds them one event at a
 * time, checking each valid transition's target state and side effect. The first test writes the
 * capture state's rules inline from the three transition lambdas. The second combines the
 * ready-made rule sets TransitionInstaller and GraphConfigurer with inline start-state rules.
 * Every case starts a new machine in its chosen state, so no case depends on where an earlier one
 * stopped.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.CancelOrigin
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.statemachine.ActionScope.AbortCommand
import com.jallelor.sdk.statemachine.ActionScope.Action
import com.jallelor.sdk.statemachine.ActionScope.Event
import com.jallelor.sdk.statemachine.ActionScope.State
import com.tinder.StateMachine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The liveness capture's rules: a cancel while capturing ends the capture as the user's (the app hears
 * Canceler.USER), a failure ends it with its error, progress keeps it capturing; the idle and
 * start-up states hand cancels and failures on with their origin and error.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureStateMachineTest {

    /**
     * One shared instance, so assertSame proves that the failure side effects pass on this very
     * object and not an equal copy.
     */
    private val error = NetworkException(null, "error_network")

    /**
     * An unchecked cast: an Invalid transition makes the test fail here with a ClassCastException
     * rather than at an assertion.
     */
    private fun <E : Any> valid(t: StateMachine.Transition<State, E, AbortCommand>) =
        t as StateMachine.Transition.Valid<State, E, AbortCommand>

    @Test
    fun captureEndsOnCancelOrFailureAndKeepsCapturingOnProgress() {
        fun machine() = StateMachine.create<State, Event, AbortCommand> {
            initialState(State.CaptureState)
            state<State.CaptureState> {
                // Each rule object is given the state's builder (this) and maps the matched event
                // to a target state and a side effect.
                on(StateMachine.Matcher.any(Event.Canceled::class.java), CancelTransitionLambda(this))
                on(StateMachine.Matcher.any(Event.Failure::class.java), FailureTransitionLambda(this))
                on(StateMachine.Matcher.any(Event.Update::class.java), UpdateTransitionLambda(this))
            }
            // No rules: this state exists only as the target that cancels and failures lead to.
            state<State.Finished> {}
        }
        // Three rounds of the same checks, each on new machines, and every round must give the
        // same results.
        repeat(3) {
            val progress = machine()
            // Two updates on one machine: the second starts where the first left it, so progress
            // can repeat without leaving CaptureState.
            repeat(2) {
                val kept = valid(progress.transition(Event.Update(0.4)))
                assertSame(State.CaptureState, kept.toState)
                assertEquals(0.4, (kept.sideEffect as AbortCommand.NumericOutcome).value, 0.0)
            }
            val canceled = valid(machine().transition(Event.Canceled(CancelOrigin.USER)))
            assertSame(State.Finished, canceled.toState)
            assertSame(CancelOrigin.USER, (canceled.sideEffect as AbortCommand.AbortUiAndClaimAndReport).origin)
            val failed = valid(machine().transition(Event.Failure(error)))
            assertSame(State.Finished, failed.toState)
            assertSame(error, (failed.sideEffect as AbortCommand.FailureState).error)
        }
    }

    @Test
    fun startAndIdleStatesPassOnCancelsAndFailures() {
        fun machine(start: State) = StateMachine.create<State, Action, AbortCommand> {
            initialState(start)
            // ByteState and IdleState take their rules from the shared configurers, passed in as
            // the state's builder block.
            state<State.ByteState>(TransitionInstaller)
            state<State.IdleState>(GraphConfigurer)
            state<State.StartState> {
                on(StateMachine.Matcher.any(Action.Canceled::class.java), CancelTransitionRule(this))
                on(StateMachine.Matcher.any(Action.Failure::class.java), FailureTransitionRule(this))
            }
            // Targets only: their own rules are not part of this test.
            state<State.IntState> {}
            state<State.AbortedState> {}
            state<State.RetryingState> {}
        }
        // CaseEvent moves ByteState on to StartState, with ElseAction as the side effect.
        val started = valid(machine(State.ByteState).transition(Action.CaseEvent))
        assertSame(State.StartState, started.toState)
        assertSame(AbortCommand.ElseAction, started.sideEffect)
        // ByteState hands cancels and failures to IntState, and the idle and start states hand
        // them to AbortedState. Within each row, both events must reach the same target.
        for ((start, target) in listOf(State.ByteState to State.IntState, State.IdleState to State.AbortedState, State.StartState to State.AbortedState)) {
            val canceled = valid(machine(start).transition(Action.Canceled(CancelOrigin.APP)))
            assertSame(target, canceled.toState)
            // An app's cancel comes out as a CancelEvent that keeps the APP origin, unlike the
            // capture state's AbortUiAndClaimAndReport.
            assertSame(CancelOrigin.APP, (canceled.sideEffect as AbortCommand.CancelEvent).origin)
            val failed = valid(machine(start).transition(Action.Failure(error)))
            assertSame(target, failed.toState)
            assertSame(error, (failed.sideEffect as AbortCommand.FailureOutcome).error)
        }
        val retried = valid(machine(State.IdleState).transition(Action.RetryEvent))
        assertSame(State.RetryingState, retried.toState)
        // Nothing else moves the idle state.
        assertTrue(machine(State.IdleState).transition(Action.CaseEvent) is StateMachine.Transition.Invalid)
    }
}
