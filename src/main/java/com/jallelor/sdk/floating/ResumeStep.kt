// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame that re-enters [CaptureSession3.resume] when resumed.
 */
internal class ResumeStep(
    private val owner: CaptureSession3,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * A failure of the suspended step is rethrown; otherwise the owner receives this frame itself
     * as its continuation, which resume takes as the step completed.
     */
    override fun invokeSuspend(result: Result<Any?>) =
        result.getOrThrow().let { owner.resume(this) }
}
