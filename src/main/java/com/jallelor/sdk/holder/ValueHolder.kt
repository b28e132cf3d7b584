/*
 * Keeps one nullable value, given at construction or replaced later, and offers a numbered static
 * entry that sets it on the holder passed as args[0].
 */
package com.jallelor.sdk.holder

class ValueHolder<T>(initial: T? = null) {
    private var value: T? = null

    init {
        value = initial
    }

    fun setValue(value: T?) {
        this.value = value
    }

    fun getValue() = value

    companion object {
        /** Called by number (case = a + b): 0 sets the holder's value to args[1]. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
            // The case is the sum, so a = 2, b = -2 also lands here. The unchecked cast lets any
            // value into any holder, so a wrong type shows up only when getValue's result is used
            // as T.
            0 -> (args[0] as ValueHolder<Any?>).setValue(args[1])
            else -> throw IllegalArgumentException("ValueHolder has no case ${a + b}")
        }
    }
}
