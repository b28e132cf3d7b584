@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the state of a suspended resumeCollect call, which relies on these fields when it is
 * resumed.
 */
internal final class CollectorRetryContinuation(private val session: CaptureSession, completion: Continuation<Any?>) : ContinuationImpl(completion) {
    @JvmField
    var spilledValue: Any? = null

    @JvmField
    var `L$0`: Any? = null

    @JvmField
    var `L$1`: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure of the step that suspended is rethrown here.
        this.result = result.getOrThrow()
        // Sign bit marks a resumption for the state machine in resumeCollect
        this.label = this.label or Int.MIN_VALUE
        // The return value is passed straight up and may signal that resumeCollect suspended
        // again.
        return CaptureSession.resumeCollect(this.session, this)
    }
}
