@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl is internal to the standard library
internal class ResumeContinuation(private val owner: FrameFlowProvider, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    /**
     * Stores the resume value, then re-enters awaitSession with null arguments and this
     * continuation, so the suspend call continues from its saved label.
     */
    override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        // the sign bit tells the suspend function that it is being resumed
        this.label = this.label or Int.MIN_VALUE
        return owner.awaitSession(null, null, null, this)
    }
}
