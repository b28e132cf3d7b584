@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation(
    private val helper: UnsafeTransformCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0

    // Stores the resumed result, marks the call as resumed and re-enters the suspending function.
    public override fun invokeSuspend(result: Result<Any?>): Any? = helper.transform(null, this.also {
        this.result = result
        // Setting the sign bit tells the re-entered function that this call is a resumption, so it
        // reads the stored result instead of starting over.
        this.label = this.label.or(kotlin.Int.MIN_VALUE)
    })

}
