@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.statemachine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of the suspending Transitions.startAsync. */
internal class PendingContinuation(
    private val owner: Transitions,
    completion: Continuation<*>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {

    /**
     * State index of the suspended startAsync, with the sign bit marking a resumed call.
     */
    var label: Int = 0
    /**
     * Collector and value held while startAsync waits on a pending emission, so both survive the
     * suspension.
     */
    var pendingCollector: Any? = null
    var pendingValue: Any? = null
    var spill0: Any? = null
    var spill1: Any? = null
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed so startAsync picks up at the saved label.
        label = label or Int.MIN_VALUE
        return Transitions::startAsync.invoke(owner, null, this)
    }
}
