// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame that re-enters [CaptureSession3.startCollection] with a null argument when resumed.
 */
internal class NewFlowContinuation(
    private val owner: CaptureSession3,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * A failure of the suspended step is rethrown; otherwise the first argument is always null on
     * re-entry, and this frame is passed along as the continuation.
     */
    override fun invokeSuspend(result: Result<Any?>) =
        result.getOrThrow().let { owner.startCollection(null, this) }
}
