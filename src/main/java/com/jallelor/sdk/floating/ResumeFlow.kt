// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame that re-enters [CaptureSession3.resumeLater] when resumed.
 */
internal class ResumeFlow(
    private val owner: CaptureSession3,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * The owner receives this frame as its continuation, so resumeLater can pick up from the state
     * it recorded here.
     */
    override fun invokeSuspend(result: Result<Any?>) =
        owner.resumeLater(this)
}
