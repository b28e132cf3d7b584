package com.jallelor.sdk.floating

import android.content.Context
import com.jallelor.sdk.tracking.CaptureFrame
import com.jallelor.sdk.tracking.ProgressTracker
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The capture's progress: the tracker's steps (ProgressCallback, ProgressUpdateLambda) move the
 * machine from capturing to captured, with the step's colour and share done; the screen reads
 * state.
 */
internal class CaptureController(
    val context: Context,
    steps: List<CaptureFrame>,
    expectedSteps: Int,
    val lowerBound: Bound,
    val upperBound: Bound,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher) {

    /** One end of the range a frame's value must fall in to count as a step. */
    class Bound(@Volatile var current: Float) {
        fun value(): Float = current
    }

    sealed class State {
        object Idle : State()
        data class Capturing(val color: Int, val progress: Float, val startTime: Long) : State()
        data class Captured(val color: Int, val startTime: Long) : State()
    }

    sealed class Command {
        data class CaptureOutcome(val color: Int, val progress: Float, val startTime: Long, val reached: Boolean) : Command()
    }

    val tickCounter = AtomicInteger()
    val progressTracker = ProgressTracker(steps, expectedSteps, ProgressCallback(this))
    val state = MutableStateFlow<State>(State.Idle)

    // A step reached with enough of the expected count done captures; before that, it shows.
    val stateMachine: StateMachine<State, Command, Unit> = StateMachine.create {
        initialState(State.Idle)
        state<State.Idle> { on<Command.CaptureOutcome> { transitionTo(outcome(it)) } }
        state<State.Capturing> { on<Command.CaptureOutcome> { transitionTo(outcome(it)) } }
        state<State.Captured> { }
        onTransition { if (it is StateMachine.Transition.Valid) state.value = it.toState }
    }

    private fun outcome(command: Command.CaptureOutcome): State =
        if (command.reached) State.Captured(command.color, command.startTime)
        else State.Capturing(command.color, command.progress, command.startTime)

    /** One frame's value for the tracker. */
    fun onValue(value: Float) = progressTracker.onValue(value)

    /**
     * Suspends until the capture is captured and gives that state. Compiled form: the sign bit of
     * OwnerContinuation's label tells a resume, whose result is the answer.
     */
    fun awaitResult(continuation: Continuation<Any?>): Any? {
        if (continuation is OwnerContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label = continuation.label and Int.MAX_VALUE
            return continuation.result.getOrThrow()
        }
        val resume = continuation as? OwnerContinuation ?: OwnerContinuation(this, continuation)
        val captured: suspend () -> Any? = { state.first { it is State.Captured } }
        return captured.startCoroutineUninterceptedOrReturn(resume)
    }

    /**
     * Runs one step's update on the caller's coroutine (ProgressCallback launches it instead):
     * step, frame and start time as ProgressUpdateLambda takes them. Compiled form, re-entered by
     * ResumeOwnerContinuation, which keeps the step and frame in its slots.
     */
    fun process(step: Int?, frame: CaptureFrame?, startTime: Int?, continuation: Continuation<Any?>): Any? {
        if (continuation is ResumeOwnerContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label = continuation.label and Int.MAX_VALUE
            return continuation.result.getOrThrow()
        }
        val resume = continuation as? ResumeOwnerContinuation ?: ResumeOwnerContinuation(this, continuation)
        resume.`L$0` = step
        resume.`L$1` = frame
        @Suppress("UNCHECKED_CAST")
        val update = ProgressUpdateLambda(this, frame, step ?: 0, startTime ?: 0, null) as suspend CoroutineScope.() -> Any?
        return update.startCoroutineUninterceptedOrReturn(this, resume)
    }
}
