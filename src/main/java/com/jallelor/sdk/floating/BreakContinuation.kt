// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BreakContinuation(private val owner: CaptureSession3, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    /**
     * Resuming re-enters continueBreak with this continuation, letting CaptureSession3 pick up its
     * suspended break step.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = owner.continueBreak(null, this)
}
