/*
 * Runs one CaptureEvent through the CaptureSession3 step that matches its type, written by hand as
 * a suspend state machine. The file-level suppression lets it extend the standard library's
 * internal SuspendLambda. invoke builds a fresh instance and starts invokeSuspend. If a step
 * suspends, label records that, and the later resume re-enters invokeSuspend only to rethrow a
 * failure or finish with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.floating.CaptureSession3.CaptureEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend body that dispatches one CaptureEvent to the matching CaptureSession3 step; the receiver
 * passed to invoke is ignored and only the captured event and host are used.
 */
internal class CaptureStepLambda(private var event: CaptureEvent?, private val host: CaptureSession3, completion: kotlin.coroutines.Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    /**
     * 0 means the event has not been dispatched yet, and 1 to 5 mark which step suspended. All
     * five resume the same way, so the values only keep them apart.
     */
    private var label = 0
    /**
     * Copies the captured event and host into a new instance whose label starts at 0, so each
     * start runs its own state machine. The scope passed as value is dropped.
     */
    override fun create(value: Any?, completion: Continuation<*>): kotlin.coroutines.Continuation<Unit> = CaptureStepLambda(event, host, completion as kotlin.coroutines.Continuation<Any?>)

    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? = (create(p1, p2) as CaptureStepLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                // Rethrows at once if the coroutine was started with a failure.
                result.getOrThrow()
                when (val captureEvent = event) {
                    is CaptureEvent.CaptureStart -> {
                        // The label is set before the call, so a resume after suspension skips
                        // dispatch instead of running the step twice.
                        this.label = 1
                        if (CaptureSession3.processStart(host, captureEvent.frame, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    is CaptureEvent.CaptureFrame -> {
                        this.label = 3
                        if (CaptureSession3.processFrame(host, captureEvent.processor, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    is CaptureEvent.CaptureWait -> {
                        this.label = 4
                        if (CaptureSession3.awaitFrame(host, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    is CaptureEvent.CaptureError -> {
                        this.label = 5
                        if (CaptureSession3.finish(host, captureEvent.outcome, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    is CaptureEvent.CaptureStop -> {
                        this.label = 2
                        if (CaptureSession3.processStop(host, captureEvent.frame, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    else -> {}
                }
            }
            // resumed after a suspended step
            1, 2, 3, 4, 5 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached when a step finished without suspending, after a resume, or when the event is
        // null or of another type. Step results are discarded.
        return Unit
    }
}
