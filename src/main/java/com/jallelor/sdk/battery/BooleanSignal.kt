/*
 * Writes a Boolean read from a BooleanSource into a JSON object under the signal's label.
 * applyValue and writeTo both go through the companion dispatch, whose selector reduces to flag +
 * values. applyValue's keys sum to 1 and reach flush, while writeTo's sum to 0 and reach
 * writeBoolean. flush forwards the same JSON object back through dispatch with the writeTo keys,
 * so both entry points end in one write. The companion counters are shared across every instance.
 */
package com.jallelor.sdk.battery

import com.jallelor.sdk.events.ConnectionState
import com.jallelor.sdk.holder.BooleanSource
import org.json.JSONObject

/**
 * A [FeatureFilter] that handles [Boolean] value types.
 */
internal class BooleanSignal(name: String, private val source: BooleanSource, states: Set<ConnectionState> = ConnectionState.values().toSet()) : FeatureFilter(name, states) {
    fun applyValue(`value`: Any?) {
        // value must be a non-null JSONObject: flush casts it to JSONObject? and writeBoolean
        // casts it to JSONObject.
        dispatch(arrayOf<Any?>(this, value), -1181723736, 1181723737, System.identityHashCode(this))
    }

    override fun writeTo(json: JSONObject) {
        dispatch(arrayOf<Any?>(this, json), -1844726677, 1844726677, System.identityHashCode(this))
    }

    companion object {
        private var stateCursor: Int = 1

        private var stateIndex: Int = 0

        private fun writeBoolean(os: Array<Any?>): Any? {
            val signal = os[0] as BooleanSignal
            val json = os[1] as JSONObject
            // (a and b) + (a or b) equals a + b, so next is stateIndex + 93.
            val next = (stateIndex and 93) + (stateIndex or 93)
            stateCursor = next % 128
            val source = signal.source
            // The Boolean comes from BooleanSource's own dispatch; the cast fails if that call
            // returns anything else.
            json.put(signal.label, BooleanSource.dispatch(arrayOf<Any?>(source), 1193511736, -1193511735, System.identityHashCode(source)) as Boolean)
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        private fun flush(os: Array<Any?>): Any? {
            val signal = os[0] as BooleanSignal
            val json = os[1] as JSONObject?
            stateIndex = ((stateCursor and 68) + (stateCursor or 68) - 1) % 128
            dispatch(arrayOf<Any?>(signal, json), -1844726677, 1844726677, System.identityHashCode(signal))
            stateCursor = (((stateIndex or 45) shl 1) - (stateIndex xor 45)) % 128
            if (stateCursor % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        // Routes to the implementation selected by the key arguments.
        @JvmStatic
        fun dispatch(os: Array<Any?>, flag: Int, values: Int, identity: Int): Any? {
            val notValues = values.inv()
            val mixed = notValues or flag
            // Like the other signals, this reduces to flag + values with identity cancelling. Any
            // sum other than 1, such as writeTo's 0, falls to writeBoolean.
            val selector = flag * -129 + values * 131 + (identity.inv() or notValues or flag).inv() * 130 + mixed.inv() * -260 + ((flag.inv() or values).inv() or (mixed or identity).inv()) * 130
            return when (selector) {
                1 -> flush(os)
                else -> writeBoolean(os)
            }
        }
    }
}
