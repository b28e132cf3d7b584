// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BreakContinuation(private val owner: CaptureSession3, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    /**
     * Resuming rethrows a failure of the suspended break step, else re-enters continueBreak with
     * this continuation, which CaptureSession3 takes as the step completed.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow().let { owner.continueBreak(null, this) }
}
