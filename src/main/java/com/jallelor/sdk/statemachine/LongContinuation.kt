@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.statemachine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of the suspending Transitions.handleStep. */
internal class LongContinuation(
    private val owner: Transitions,
    completion: Continuation<*>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {

    /**
     * State index of the suspended handleStep; only the sign bit is added here on resume.
     */
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed so handleStep picks up at the saved label.
        label = label or Int.MIN_VALUE
        return Transitions::handleStep.invoke(owner, null, this)
    }
}
