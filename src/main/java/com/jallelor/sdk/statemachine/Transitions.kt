package com.jallelor.sdk.statemachine

import com.jallelor.sdk.CancelOrigin
import com.jallelor.sdk.color.UiMessage
import com.jallelor.sdk.core.exception.JalleLorException
import com.tinder.StateMachine
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The session's own machine (com.tinder.StateMachine) over States, Events and Results: Active
 * moves on Idle, Failure and Cancel (First/Second/FourthTransitionLambda), CaseState on its frame,
 * cancel, error and score events (MatcherRegistrar); each valid transition's result goes to
 * onResult.
 */
class Transitions internal constructor(internal val session: Session, initial: States = States.Active, onResult: (Results) -> Unit = {}) {

    /** The session flows the machine's steps write to. */
    internal interface Session {
        fun messageFlow(): MutableSharedFlow<UiMessage>
    }

    sealed class States {
        object Active : States()
        object State : States()
        object Stopped : States()
        object CaseState : States()
        object IntState : States()
    }

    sealed class Events {
        object Idle : Events()
        object VoidEvent : Events()
        object DefaultAction : Events()
        class Failure(val reason: JalleLorException) : Events() {
            fun reason(): JalleLorException = reason
        }
        class Cancel(val origin: CancelOrigin) : Events() {
            fun origin(): CancelOrigin = origin
        }
        class IntEvent(val cancelOrigin: CancelOrigin) : Events()
        class DoEvent(val error: JalleLorException) : Events()
        class CharEvent(val frame: Any) : Events()
        class ByteEvent(val value: Double) : Events()
    }

    sealed class Results {
        object Proceed : Results()
        object Idle : Results()
        class FailureState(val reason: JalleLorException) : Results()
        class Cancelled(val origin: CancelOrigin) : Results()
        class NumericOutcome(val value: Double) : Results()
        class TimestampedEvent(val frame: Any) : Results()
        class AbortClaimAndReport(val origin: CancelOrigin) : Results()
        class ExceptionState(val error: JalleLorException) : Results()
    }

    val stateMachine: StateMachine<States, Events, Results> = StateMachine.create {
        initialState(initial)
        state<States.Active> {
            on<Events.Idle> { FirstTransitionLambda(this@state).createTransition(this, it) }
            on<Events.Failure> { SecondTransitionLambda(this@state).createTransition(this, it) }
            on<Events.Cancel> { FourthTransitionLambda(this@state).createTransition(this, it) }
        }
        state<States.CaseState>(MatcherRegistrar)
        state<States.State>(StateCaseHandler)
        state<States.Stopped>(StateCaseHandler)
        state<States.IntState>(StateCaseHandler)
        onTransition { if (it is StateMachine.Transition.Valid) it.sideEffect?.let(onResult) }
    }
}
