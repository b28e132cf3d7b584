/*
 * Pushes an integer into the input flow of the session scope that CoroutineHelper returns.
 * dispatchInt boxes the value for invoke, which passes only the array on to dispatch; dispatch
 * derives a counter from lastState, stores it in state and branches on its parity.
 */
package com.jallelor.sdk.effects

import com.jallelor.sdk.CoroutineHelper
import com.jallelor.sdk.session.FlowSessionScope
import kotlinx.coroutines.flow.MutableSharedFlow

object Dispatcher {

    // region Control

    private var state = 1
    /**
     * With state 1: (1 or 25) shl 1 = 50, less 1 xor 25 = 24, gives 26.
     */
    private var lastState = (((state or 0x19) shl 1) - (state xor 0x19)) % 128

    // endregion

    @JvmStatic
    fun dispatchInt(input: Int) {
        invoke(arrayOf<Any?>(input), 331290692, -331290692, input)
    }

    @JvmStatic
    fun invoke(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? = dispatch(os)

    private fun dispatch(ins: Array<Any?>): Any? {
        val input = (ins[0] as Number).toInt()
        val previous = lastState
        val mixed = previous or 0x37
        val shifted = mixed shl 1
        val negated = -((previous and 0x37).inv() and mixed)
        // Xor plus the shifted carry is addition: from lastState 26 this gives 126 + (-45) = 81,
        // which is odd.
        val next = (shifted xor negated) + ((negated and shifted) shl 1)
        state = next % 128
        // Both paths deliver the input; which one runs depends on the parity of the counter.
        if (next % 2 != 0) {
            val coroutine = CoroutineHelper.invoke(arrayOf<Any?>(), 769937359, -769937358,
                System.currentTimeMillis().toInt()) as FlowSessionScope?
            (coroutine!!.inputFlow as MutableSharedFlow<Any?>).tryEmit(input)
            return null
        }
        val coroutine = CoroutineHelper.invoke(arrayOf<Any?>(), 769937359, -769937358,
            System.currentTimeMillis().toInt()) as FlowSessionScope?
        (coroutine!!.inputFlow as MutableSharedFlow<Any?>).tryEmit(input)
        throw NullPointerException()
    }
}
