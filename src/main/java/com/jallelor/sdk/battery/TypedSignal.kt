/*
 * Base for signals that hold a ValueHolder and hand it out through valueSource. The getter goes
 * through the companion dispatch, which ignores its keys. dispatch always calls readSource and
 * returns the holder passed to the constructor. The companion counters are shared by every
 * subclass instance.
 */
package com.jallelor.sdk.battery

import com.jallelor.sdk.events.ConnectionState
import com.jallelor.sdk.holder.ValueHolder

/**
 * A [FeatureFilter] that provides its [ValueHolder] to anything that needs it.
 */
internal abstract class TypedSignal<T>(name: String, private val holder: ValueHolder<T>, states: Set<ConnectionState> = ConnectionState.values().toSet()) : FeatureFilter(name, states) {
    val valueSource: ValueHolder<T>
        get() {
            // readSource returns ValueHolder<*>. Because the type argument is erased, this cast
            // does not check that the holder matches T.
            @Suppress("UNCHECKED_CAST")
            return dispatch(arrayOf<Any?>(this), 179865065, -179865065, System.identityHashCode(this)) as ValueHolder<T>
        }

    companion object {
        private var stateCursor: Int = 1

        private var stateIndex: Int = 0

        private fun readSource(os: Array<Any?>): Any? {
            val signal = os[0] as TypedSignal<*>
            val masked = stateCursor and 97
            stateIndex = (masked + (stateCursor xor 97 or masked)) % 128
            val holder: ValueHolder<*> = signal.holder
            val next = stateCursor + 57
            stateIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return holder
        }

        @JvmStatic
        fun dispatch(os: Array<Any?>, flag: Int, values: Int, identity: Int): Any? = readSource(os)
    }
}
