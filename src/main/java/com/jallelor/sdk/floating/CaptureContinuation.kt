// ContinuationImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

/**
 * @suppress
 */
internal class CaptureContinuation(private val owner: ByteProcessor, completion: kotlin.coroutines.Continuation<Any?>?) :
    kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var enumValue: Any? = null
    var aString: Any? = null
    var anObject: Any? = null
    var label: Int = 0
    var aBoolean: Boolean = false
    var anObject1: Any? = null

    /**
     * Rethrows a failure of the resumed step, else stores its value, then re-enters capture with
     * this continuation so the state machine resumes at the saved label.
     */
    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.anObject1 = o.getOrThrow()
        // flag the continuation as already in use by the state machine
        this.label = this.label or Int.MIN_VALUE
        return this.owner.capture(null, false, this as kotlin.coroutines.Continuation<Any?>)
    }
}
