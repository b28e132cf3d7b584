@file:Suppress("UNCHECKED_CAST")

package com.jallelor.sdk.statemachine

import com.jallelor.sdk.CancelOrigin
import com.jallelor.sdk.color.UiMessage
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.video.CodecSelector
import com.jallelor.sdk.video.MediaConfig
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The session's own machine (com.tinder.StateMachine) over States, Events and Results: Active
 * moves on Idle, Failure and Cancel (First/Second/FourthTransitionLambda), CaseState on its frame,
 * cancel, error and score events (MatcherRegistrar); each valid transition's result goes to
 * onResult, and EnterStateAction runs the ending step it asks for (failure, notify-failure,
 * retry, frame) in this scope.
 */
class Transitions internal constructor(internal val session: Session, initial: States = States.Active, onResult: (Results) -> Unit = {}) :
    CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /** The session flows the machine's steps write to. */
    internal interface Session {
        fun messageFlow(): MutableSharedFlow<UiMessage>
        fun resultFlow(): MutableSharedFlow<Started>
        fun codecSelectorFlow(): MutableSharedFlow<CodecSelector>
        fun completedFlow(): MutableSharedFlow<Boolean>
        /** The frames the case state takes, handed on by onFrame. */
        fun frameFlow(): MutableSharedFlow<Any>
        /** The session's failure, told by notifyFailure. */
        fun errorFlow(): MutableSharedFlow<JalleLorException>
    }

    /** What a started session goes on with: the codec its video is encoded with (EventEmitter). */
    class Started(val codec: MediaConfig)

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
        class Success(val result: Started) : Events()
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
        onTransition {
            if (it is StateMachine.Transition.Valid) it.sideEffect?.let(onResult)
            enterState(it)
        }
    }

    private val enterState by lazy { EnterStateAction(stateMachine, this, coroutineContext) }

    // The frames the case state took, waiting for onFrame; the failure the session ends with.
    private val frames = ArrayList<Any>()

    @Volatile
    private var failure: JalleLorException? = null

    @Synchronized
    internal fun queueFrame(frame: Any) {
        frames += frame
    }

    @Synchronized
    private fun takeFrames(): List<Any> = frames.toList().also { frames.clear() }

    /** The session fails: the screen's prompts are emptied (FailureStep), then the failure is told (NotifyFailureStep). */
    internal suspend fun fail(reason: JalleLorException) {
        failure = reason
        FailureStep(this).run()
        NotifyFailureStep(this).run()
    }

    /** The failure's first step, resumed by LongContinuation: an empty message clears the screen (CollectFlowLambda). */
    internal fun handleStep(unused: Any?, continuation: Continuation<*>): Any? {
        val c = if (continuation is LongContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.also { it.label -= Int.MIN_VALUE }
        } else LongContinuation(this, continuation)
        when (c.label) {
            0 -> {
                c.label = 1
                val clear: suspend () -> Unit = { CollectFlowLambda(this).run(this) }
                if (clear.startCoroutineUninterceptedOrReturn(c as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> (c.result as Result<*>).getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /** Tells the failure on the session's error flow; PendingContinuation holds the flow and the failure while emit waits. */
    internal fun startAsync(unused: Any?, continuation: Continuation<*>): Any? {
        val c = if (continuation is PendingContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.also { it.label -= Int.MIN_VALUE }
        } else PendingContinuation(this, continuation)
        when (c.label) {
            0 -> {
                val error = failure ?: return Unit
                val flow = session.errorFlow()
                c.pendingCollector = flow
                c.pendingValue = error
                c.label = 1
                if ((flow::emit as (JalleLorException, Continuation<Unit>) -> Any?).invoke(error, c as Continuation<Unit>) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> (c.result as Result<*>).getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        c.pendingCollector = null
        c.pendingValue = null
        return Unit
    }

    /** Hands each frame taken on to the session's frame flow, in order; ForLoopContinuation keeps the loop across each emit. */
    internal fun handleFrame(unused: Any?, continuation: Continuation<*>): Any? {
        val c = if (continuation is ForLoopContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.also { it.label -= Int.MIN_VALUE }
        } else ForLoopContinuation(this, continuation)
        val iterator: Iterator<Any>
        val flow: MutableSharedFlow<Any>
        when (c.label) {
            0 -> {
                iterator = takeFrames().iterator()
                flow = session.frameFlow()
            }
            1 -> {
                (c.result as Result<*>).getOrThrow()
                iterator = c.spill0 as Iterator<Any>
                flow = c.spill1 as MutableSharedFlow<Any>
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (iterator.hasNext()) {
            val frame = iterator.next()
            c.spill0 = iterator
            c.spill1 = flow
            c.label = 1
            if ((flow::emit as (Any, Continuation<Unit>) -> Any?).invoke(frame, c as Continuation<Unit>) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        c.spill0 = null
        c.spill1 = null
        return Unit
    }

    internal companion object {
        // The ending steps (FailureStep, NotifyFailureStep, RetryStep, FrameStep) call these; the
        // second argument is unused.
        internal suspend fun handleFailure(owner: Transitions, unused: Any?): Any? =
            suspendCoroutineUninterceptedOrReturn { owner.handleStep(null, it) }

        internal suspend fun notifyFailure(owner: Transitions, unused: Any?): Any? =
            suspendCoroutineUninterceptedOrReturn { owner.startAsync(null, it) }

        internal suspend fun onFrame(owner: Transitions, unused: Any?): Any? =
            suspendCoroutineUninterceptedOrReturn { owner.handleFrame(null, it) }

        /** The case state stays: its prompt goes back to Idle (FlowEmitLambda). */
        internal suspend fun onRetry(owner: Transitions, unused: Any?): Any? =
            suspendCoroutineUninterceptedOrReturn { FlowEmitLambda(owner, null).invoke(owner, it as Continuation<Unit>) }
    }
}
