@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.statemachine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of the suspending Transitions.handleFrame. */
internal class ForLoopContinuation(
    private val owner: Transitions,
    completion: Continuation<*>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {

    /**
     * State index of the suspended handleFrame; the sign bit is set on resume so a fresh call can
     * be told apart.
     */
    var label: Int = 0
    /**
     * Locals of handleFrame kept alive across a suspension point; cleared or reused by handleFrame
     * itself.
     */
    var spill0: Any? = null
    var spill1: Any? = null
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed so handleFrame picks up at the saved label.
        label = label or Int.MIN_VALUE
        return Transitions::handleFrame.invoke(owner, null, this)
    }
}
