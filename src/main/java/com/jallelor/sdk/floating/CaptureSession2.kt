package com.jallelor.sdk.floating

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** One capture state value a staged collection takes: its value, its stage and whether it is the final one. */
class Context2(val value: Int, val stage: Int, val isFinal: Boolean) {
    companion object {
        /** Called by number (a + b): 2 its value, 7 its stage, 5 whether it is final (1 or 0). */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val context = args[0] as Context2
            return when (a + b) {
                2 -> context.value
                7 -> context.stage
                5 -> if (context.isFinal) 1 else 0
                else -> throw IllegalArgumentException("Context2 has no case ${a + b}")
            }
        }
    }
}

/**
 * A staged collection of capture state values (FlowCollectingLambda collects them with
 * StateCollector): each value handed on counts and may raise the stage reached; once the required
 * stage is reached, values go on only until the deadline ([window] milliseconds later), and the
 * final value ends the collection with what was handed on.
 */
class CaptureSession2(private val requiredStage: Int, private val frameOffset: Int, private val window: Long) {
    private var lastValue = 0
    private val baseCounter = AtomicInteger()
    private val targetCounter = AtomicInteger()
    private var currentStage = 0
    private var deadlineNanos = Long.MAX_VALUE
    private val collected = ArrayList<Context2>()

    /** The values handed on, once the final one came. */
    val result = CompletableDeferred<List<Context2>>()

    /** Collects [flow] in [scope]; [ready] lets values at the required stage go on before the deadline. */
    internal fun collect(scope: CoroutineScope, flow: MutableSharedFlow<Any?>, ready: Boolean) =
        scope.launch { FlowCollectingLambda(flow, this@CaptureSession2, ready)(this) }

    private fun handOn(frame: Context2) {
        baseCounter.incrementAndGet()
        collected += frame
        if (frame.stage > currentStage) {
            currentStage = frame.stage
            if (currentStage == requiredStage) deadlineNanos = System.nanoTime() + window * 1_000_000L
        }
    }

    companion object {
        fun updateLastValue(session: CaptureSession2, value: Int) {
            session.lastValue = value
        }

        fun targetCounter(session: CaptureSession2) = session.targetCounter

        fun baseCounter(session: CaptureSession2) = session.baseCounter

        fun frameOffset(session: CaptureSession2) = session.frameOffset

        fun currentStage(session: CaptureSession2) = session.currentStage

        fun requiredStage(session: CaptureSession2) = session.requiredStage

        fun deadlineNanos(session: CaptureSession2) = session.deadlineNanos

        fun handleFrame(session: CaptureSession2, frame: Context2?) = session.handOn(frame!!)

        /** The final value is handed on when the collection is ready, then the collection ends. */
        fun handleFinalFrame(session: CaptureSession2, frame: Context2?, isReady: Boolean) {
            if (isReady) session.handOn(frame!!)
            session.result.complete(session.collected.toList())
        }
    }
}
