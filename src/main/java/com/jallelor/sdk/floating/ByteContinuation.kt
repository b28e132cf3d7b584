// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ByteContinuation(private val owner: CaptureSession3, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    /**
     * Resuming rethrows a failure of the suspended byte step, else re-enters continueByte with this
     * continuation, which CaptureSession3 takes as the step completed.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow().let { owner.continueByte(null, this) }
}
