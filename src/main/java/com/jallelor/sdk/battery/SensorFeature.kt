/*
 * Copies a Float reading from a Buffer2 into a JSONObject under the feature's label, but only when
 * a Boolean check on that same Buffer2 passes. writeTo enters the companion dispatch and reaches
 * finishJson, which calls dispatch again to reach writeFloatValue. putSensorValue goes straight to
 * writeFloatValue. Shared companion counters stay odd for finallyCounter and even for
 * packageCounter between calls, so the parity checks that throw are not reached.
 */
package com.jallelor.sdk.battery

import com.jallelor.sdk.events.ConnectionState
import com.jallelor.sdk.holder.Buffer2
import org.json.JSONObject

/**
 * When no connection set is given, the feature applies to every ConnectionState value.
 */
internal class SensorFeature(
    name: String,
    private val sensor: Buffer2,
    connections: Set<ConnectionState> = ConnectionState.values().toSet()
) : FeatureFilter(name, connections) {

    override fun writeTo(json: JSONObject) {
        // Code plus mask is 1, so the selector routes to finishJson.
        SensorFeature.dispatch(arrayOf(this, json), -1402936964, 1402936965, System.identityHashCode(this))
    }

    private fun putSensorValue(json: JSONObject) {
        // Code plus mask is 0, which routes to writeFloatValue.
        SensorFeature.dispatch(arrayOf(this, json), -2038302742, 2038302742, System.identityHashCode(this))
    }

    companion object {
        // Scrambling counters; updated on every call
        private var packageCounter: Int = 0
        private var finallyCounter = 1
        private fun writeFloatValue(args: Array<Any?>): Any? {
            val context: SensorFeature = args[0] as SensorFeature
            val digPosition: JSONObject = args[1] as JSONObject
            val mAccessToken: Int = finallyCounter
            val binder: Int = mAccessToken and 0x7d
            // The XOR part plus twice the AND part adds to finallyCounter + 125. From 1 this gives
            // packageCounter 126.
            packageCounter = (((mAccessToken or 0x7d) and binder.inv()) - (binder shl 1).inv() - 1) % 128
            // When this first Buffer2 result is false, nothing is written, but the counters still
            // advance below.
            if (Buffer2.dispatch(arrayOf(context.sensor), 1600860510, -1600860509, System.identityHashCode(context.sensor)) as Boolean) {
                val enabledCounter: Int = packageCounter
                finallyCounter = (-2 - ((enabledCounter and 0x1e) + (enabledCounter or 0x1e)).inv()) % 128
                val resources: String = context.label
                // A second Buffer2 call supplies the Float that is stored under the label.
                val name: Float = Buffer2.dispatch(arrayOf(context.sensor), 471705273, -471705270, System.identityHashCode(context.sensor)) as Float
                digPosition.put(resources, name as Any?)
                val plugin: Int = packageCounter
                val factory: Int = (plugin or 0x49) shl 1
                val flipped: Int = -((plugin.inv() and 0x49) or (plugin and 0x49.inv()))
                finallyCounter = ((factory xor flipped) + ((flipped and factory) shl 1)) % 128
            }
            val graphUrl: Int = packageCounter
            // This is packageCounter + 93, which is odd whenever packageCounter is even. From 126
            // it gives 219, so finallyCounter becomes 91 and no exception is thrown.
            val sum: Int = ((graphUrl or 0x5e) shl 1) - (graphUrl xor 0x5e) - 1
            finallyCounter = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }
        private fun finishJson(args: Array<Any?>): Any? {
            val channel: SensorFeature = args[0] as SensorFeature
            val step: Any? = args[1]
            val path: Int = finallyCounter
            // AND plus OR equals finallyCounter + 25. An odd finallyCounter gives an even sum, for
            // example 1 gives 26, so the throwing branch is skipped.
            val protocol: Int = (path and 0x19) + (path or 0x19)
            packageCounter = protocol % 128
            val parity: Int = protocol % 2
            val json: JSONObject = step as JSONObject
            if (parity != 0) {
                SensorFeature.dispatch(arrayOf(channel, json), -2038302742, 2038302742, System.identityHashCode(channel))
                throw NullPointerException()
            }
            // This is the same call as in the odd branch, here without the throw that follows it.
            SensorFeature.dispatch(arrayOf(channel, json), -2038302742, 2038302742, System.identityHashCode(channel))
            val output: Int = packageCounter
            val overlap: Int = output and 0x57
            // overlap plus (output or 87) equals output + 87. From 126 it gives 213, leaving
            // finallyCounter odd at 85.
            val sum: Int = overlap + ((output xor 0x57) or overlap)
            finallyCounter = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        // The selector arithmetic picks either the direct write or the forwarding path
        fun dispatch(args: Array<Any?>, code: Int, mask: Int, seed: Int): Any? {
            // With code 0, mask 1 and seed 0 this gives 628 + 627 - 627 - 627 = 1, which selects
            // finishJson; other sums select writeFloatValue.
            if (code * 628 + mask * 628 + ((mask or (seed)).or(code.inv())) * -627 + ((mask.inv() or (seed)).inv() or (code)) * -627 + ((code or (seed)).inv() or ((mask or (seed.inv())).inv())) * 627 != 1) {
                return writeFloatValue(args)
            } else {
                return finishJson(args)
            }
        }

    }

}
