/*
 * Wraps strings, doubles, booleans and JSON objects as Value2 variants; only the JSON variant
 * exposes its content, through a companion dispatch that also advances two shared counters.
 */
package com.jallelor.sdk.returns

import org.json.JSONObject

interface Value2 {
    class StringValue(private val text: String) : Value2
    class DoubleValue(private val value: Double) : Value2
    class BooleanValue(private val value: Boolean) : Value2

    class JsonObjectValue(private val json: JSONObject) : Value2 {
        fun getJson(): JSONObject {
            // Dispatch hands only the one-element array to unwrap, which returns the wrapped
            // JSONObject.
            return dispatch(arrayOf<Any?>(this), -1309693433, 1309693433, System.identityHashCode(this)) as JSONObject
        }

        companion object {

            /**
             * Shared by every JsonObjectValue, so each getJson call changes the state later calls
             * see.
             */
            private var counter = 1
            private var index = 0

            // Advances the internal counters and throws when the running count is even.
            private fun unwrap(params: Array<Any?>): Any {
                val value = params[0] as JsonObjectValue
                val savedIndex = index
                // The and-plus-or sum equals index + 55, so the throw below happens when index is
                // odd; from index 0, calc is 55 and counter becomes 55.
                val calc = (savedIndex and 55) + (savedIndex or 55)
                counter = calc % 128
                val isEven = calc % 2
                val result = value.json
                if (isEven == 0) {
                    throw NullPointerException()
                }
                val mod = counter
                val masked = mod and 83
                val shifted = ((mod xor 83) or masked) shl 1
                val negated = -((mod or 83) and masked.inv())
                // This reduces to (2 * (counter or 83) - (counter xor 83)) % 128; counter 55 gives
                // (238 - 100) % 128 = 10.
                index = ((shifted xor negated) + ((negated and shifted) shl 1)) % 128
                return result
            }

            @JvmStatic
            fun dispatch(params: Array<Any?>, p1: Int, p2: Int, p3: Int): Any {
                return unwrap(params)
            }
        }
    }

    object NullValue2 : Value2 {
        private var step = 1
        private var index = (step + 91) % 128
    }
}
