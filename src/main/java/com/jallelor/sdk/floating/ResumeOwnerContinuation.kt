/*
 * Keeps the suspension state of CaptureController.process, with L$0 and L$1 holding two values
 * across a suspension. When resumed, invokeSuspend saves the result and calls process again with
 * nulls for its other arguments, so these fields are what carry the state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeOwnerContinuation(
    private val owner: CaptureController,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    @JvmField
    var `L$0`: Any? = null
    @JvmField
    var `L$1`: Any? = null
    @JvmField
    var label: Int = 0
    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed before re-entering the suspending call
        this.label = this.label or Int.MIN_VALUE
        return owner.process(null, null, null, this)
    }
}
