@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the state of a suspended collectFrames call. On resumption collectFrames is re-entered
 * with null arguments, so its state must come from these fields.
 */
internal final class CollectorResumeContinuation(private val session: CaptureSession, completion: Continuation<Any?>) : ContinuationImpl(completion) {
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
        // A failure of the step that suspended is rethrown; its value is stored before re-entry.
        this.result = result.getOrThrow()
        // Sign bit marks a resumption for the state machine in collectFrames
        this.label = this.label or Int.MIN_VALUE
        return CaptureSession.collectFrames(this.session, null, null, null, this)
    }
}
