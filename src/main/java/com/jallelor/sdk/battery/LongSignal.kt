/*
 * Writes a Long from a LongSource into a JSON object under the signal's label, but only when the
 * source reports a value as available. dispatch's selector reduces to flag + values. writeTo's
 * keys sum to 1 and reach writeLong. applyValue's keys sum to 0 and reach flush, which passes the
 * JSON object back with writeTo's keys. source is a public mutable field, so writes use whatever
 * source was last assigned. writeLong reads it twice, once for the check and once for the value.
 */
package com.jallelor.sdk.battery

import com.jallelor.sdk.events.ConnectionState
import com.jallelor.sdk.holder.LongSource
import org.json.JSONObject

/**
 * A [FeatureFilter] that handles [Long] value types.
 */
internal class LongSignal(name: String, @JvmField var source: LongSource, states: Set<ConnectionState> = ConnectionState.values().toSet()) : FeatureFilter(name, states) {
    fun applyValue(`value`: Any?) {
        // value must be a non-null JSONObject, since flush passes it on to writeLong, which casts
        // it to JSONObject.
        dispatch(arrayOf<Any?>(this, value), -1174925721, 1174925721, System.identityHashCode(this))
    }

    override fun writeTo(json: JSONObject) {
        dispatch(arrayOf<Any?>(this, json), -1738264015, 1738264016, System.identityHashCode(this))
    }

    companion object {
        private var stateCursor: Int = 1

        private var stateIndex: Int = 0

        private fun writeLong(os: Array<Any?>): Any? {
            val signal = os[0] as LongSignal
            val json = os[1] as JSONObject
            // ((a or b) shl 1) - (a xor b) equals a + b, so this is (stateIndex + 47) % 128.
            stateCursor = (((stateIndex or 48) shl 1) - (stateIndex xor 48) - 1) % 128
            val source = signal.source
            // The value is only written when the source reports it as available.
            if (LongSource.dispatch(arrayOf<Any?>(source), -1410777626, 1410777626, System.identityHashCode(source)) as Boolean) {
                stateIndex = (((stateCursor or 5) shl 1) - (stateCursor xor 5)) % 128
                val current = signal.source
                // This re-reads source rather than reusing the local. The dispatch result is cast
                // to Long, so any other return type throws.
                json.put(signal.label, LongSource.dispatch(arrayOf<Any?>(current), 966068388, -966068387, System.identityHashCode(current)) as Long)
                if (stateIndex % 2 != 0) {
                    throw NullPointerException()
                }
            }
            stateCursor = (stateIndex + 15) % 128
            if (stateCursor % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun flush(os: Array<Any?>): Any? {
            val signal = os[0] as LongSignal
            val json = os[1] as JSONObject?
            val entry = (stateIndex and 97) + (stateIndex or 97)
            stateCursor = entry % 128
            dispatch(arrayOf<Any?>(signal, json), -1738264015, 1738264016, System.identityHashCode(signal))
            if (entry % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            val masked = stateCursor and 43
            stateIndex = (((stateCursor or 43) and masked.inv()) + (masked shl 1)) % 128
            if (stateIndex % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        // Routes to the implementation selected by the key arguments.
        @JvmStatic
        fun dispatch(os: Array<Any?>, flag: Int, values: Int, identity: Int): Any? {
            val notFlag = flag.inv()
            val notValues = values.inv()
            val eitherNot = notFlag or notValues
            val notIdentity = identity.inv()
            // Each bitwise group is set per bit where its pattern of flag, values and identity
            // matches. Together they count the set bits of flag and values, so the selector is
            // flag + values. For writeTo, -1738264015 + 1738264016 = 1, which selects writeLong.
            val selector = flag * -919 + values * -919 + ((eitherNot or identity).inv() or (notValues or notIdentity or flag).inv()) * 920 + (eitherNot.inv() or (notFlag or notIdentity).inv()) * 920 + ((flag or notValues or identity).inv() or ((values or notFlag or identity).inv() or (eitherNot or notIdentity).inv())) * 920
            // Any selector but 1, including applyValue's 0, goes to flush.
            return when (selector) {
                1 -> writeLong(os)
                else -> flush(os)
            }
        }
    }
}
