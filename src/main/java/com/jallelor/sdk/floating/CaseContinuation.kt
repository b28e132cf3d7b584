// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CaseContinuation(private val owner: CaptureSession3, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    /**
     * Resuming rethrows a failure of the suspended step, else passes this continuation back to
     * continueCase; the result value is not forwarded.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow().let { owner.continueCase(this) }
}
