// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame that re-enters [CaptureSession3.resumeAgain] when resumed.
 */
internal class ContinueStep(
    private val owner: CaptureSession3,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * The owner is handed this same frame, so resumeAgain sees the state it kept on this object
     * before suspending.
     */
    override fun invokeSuspend(result: Result<Any?>) =
        owner.resumeAgain(this)
}
