/*
 * Applies one progress report on the owner's coroutine scope. It resolves the frame's color,
 * computes the fraction of steps completed, refreshes the tracker's range from the owner's bounds
 * and then sends a CaptureOutcome command to the state machine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineScope
import androidx.core.content.ContextCompat
import com.jallelor.sdk.tracking.CaptureFrame
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ProgressUpdateLambda(
    private var owner: CaptureController,
    private var target: CaptureFrame?,
    private var step: Int,
    private var startTime: Int,
    completion: Continuation<Any?>?
): SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Copies the captured values with the real completion, so each run gets a fresh instance;
     * invoke uses the same path and runs the body immediately.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProgressUpdateLambda(owner, target, step, startTime, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as ProgressUpdateLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure passed in on resumption; the body never suspends, so it completes in
        // this one call.
        result.getOrThrow()
        val context = owner.context
        // A null frame makes this throw inside the coroutine.
        val color = ContextCompat.getColor(context, target!!.colorResId())
        val progressTracker = owner.progressTracker
        // Step is zero-based: with totalSteps 10, step 4 gives 5/10 = 0.5.
        val progress = (step + 1).toFloat() / progressTracker.totalSteps()
        val progressTracker2 = owner.progressTracker
        // For the flag below, expectedSteps 10 makes step 8 true and step 7 false.
        progressTracker2.updateRange(owner.lowerBound.value(), owner.upperBound.value())
        // Outcome is flagged once the step reaches 80% of the expected count
        owner.stateMachine.transition(CaptureController.Command.CaptureOutcome(
            color,
            progress,
            startTime.toLong(),
            step.toDouble() >= owner.progressTracker.expectedSteps() * 0.8
        ))
        return Unit
    }
}
