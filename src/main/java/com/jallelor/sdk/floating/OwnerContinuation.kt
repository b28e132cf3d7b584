/*
 * Keeps the suspension state of CaptureController.awaitResult. When resumed, invokeSuspend stores
 * the incoming result and calls awaitResult again with this object, so the label and result fields
 * carry its progress across the suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OwnerContinuation(
    private val owner: CaptureController,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {

    @JvmField
    var label: Int = 0
    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed before re-entering the suspending call
        this.label = this.label or Int.MIN_VALUE
        return owner.awaitResult(this)
    }
}
