/*
 * Holds the resume state for ValueCollector.emit: label is the step to continue from, and result
 * is the value it was resumed with. On resume, it re-enters emit with a null value and with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CollectContinuation(
    private val owner: ValueCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The whole Result is kept rather than its value, so a failure is still carried in it.
        this.result = result
        // The sign bit marks a resumed call for the owner's state machine.
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }

}
