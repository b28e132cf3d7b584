package com.jallelor.sdk.statemachine

import android.content.Context
import com.jallelor.sdk.CancelOrigin
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.core.FrameData
import com.jallelor.sdk.core.exception.JalleLorException
import com.tinder.StateMachine

/**
 * The capture's state machines (com.tinder.StateMachine): their states, the actions and events
 * that move them, and the commands a transition hands to the session.
 */
class ActionScope(
    val context: Context,
    initial: State = State.IdleState,
    onCommand: (AbortCommand) -> Unit = {},
) {

    /**
     * The capture's machine, built from the state configurers; each valid transition's command
     * goes to onCommand.
     */
    val stateMachine: StateMachine<State, Action, AbortCommand> = StateMachine.create {
        initialState(initial)
        state<State.IdleState>(GraphConfigurer)
        state<State.StartState>(TransitionConfigurer)
        state<State.ByteState>(TransitionInstaller)
        state<State.CaptureState>(StateGraphConfigurer)
        onTransition { if (it is StateMachine.Transition.Valid) it.sideEffect?.let(onCommand) }
    }

    sealed class State {
        object IdleState : State()
        object RetryingState : State()
        object AbortedState : State()
        object StartState : State()
        object ByteState : State()
        object IntState : State()
        object CaptureState : State()
        object Cancelling : State()
        object Finishing : State()
        object Finished : State()
        object SuccessState : State()
    }

    /** What happens during a capture. */
    sealed class Action {
        object RetryEvent : Action()
        object CaseEvent : Action()
        object Cancelled : Action()
        object Idle2 : Action()
        object Idle : Action()
        object DefaultAction : Action()
        class Success(val source: ConfigProvider) : Action()
        class Completed(val frameData: FrameData) : Action()
        class Canceled(val origin: CancelOrigin) : Action()
        class Failure(val error: JalleLorException) : Action()
        class DoubleAction(val score: Double) : Action()
    }

    /** What the streaming side reports. */
    sealed class Event {
        object Proceed : Event()

        class Canceled(val origin: CancelOrigin) : Event() {
            companion object {
                /** Called by number: case 2 gives the event's origin. */
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
                    2 -> (args[0] as Canceled).origin
                    else -> throw IllegalArgumentException("Canceled has no case ${a + b}")
                }
            }
        }

        class Failure(val error: JalleLorException) : Event()

        /** Upload and processing progress, 0 to 1. */
        class Update(val value: Double) : Event()
    }

    /** The command a transition gives the session to carry out. */
    sealed class AbortCommand {
        object Cancel : AbortCommand()
        object ElseAction : AbortCommand()
        object RetryAction : AbortCommand()
        object SuccessAction : AbortCommand()
        class Active(val frameData: FrameData) : AbortCommand()
        class AbortUiAndClaimAndReport(val origin: CancelOrigin) : AbortCommand()
        class CancelEvent(val origin: CancelOrigin) : AbortCommand()
        class FailureOutcome(val error: JalleLorException) : AbortCommand()
        class FailureState(val error: JalleLorException) : AbortCommand()
        class NumericOutcome(val value: Double) : AbortCommand()
    }

    companion object {
        @JvmStatic
        fun getContext(scope: ActionScope): Context = scope.context

        @JvmStatic
        fun getStateMachine(scope: ActionScope): StateMachine<State, Action, AbortCommand> = scope.stateMachine

        /** A submitted claim moves the capture's machine with its action. */
        @JvmStatic
        internal fun submitClaim(scope: ActionScope, request: com.jallelor.sdk.color.ClaimRequest) {
            scope.stateMachine.transition(request.action)
        }
    }
}
