/*
 * Publishes the device battery level into a JSON object under the signal's label, reading it from
 * the system BatteryManager. Every member call goes through the companion dispatch, which picks an
 * implementation from the sum of its flag and values keys. A sum of 0 reads the property, 1 runs
 * flush and 2 runs writeBatteryLevel. flush re-enters dispatch with the writeTo keys, so
 * applyValue and writeTo end in the same JSON write. The companion counters are shared by every
 * instance.
 */
package com.jallelor.sdk.battery

import android.content.Context
import android.os.BatteryManager
import org.json.JSONObject

/**
 * A [FeatureFilter] that exposes the device battery level as an [Int].
 */
public class BatteryLevelSignal(context: Context) : FeatureFilter("battery_level") {
    /**
     * Construction fails with a ClassCastException if the returned system service is not a
     * BatteryManager.
     */
    private val batteryManager: BatteryManager = context.getSystemService("batterymanager")
            as BatteryManager

    private val batteryLevel: Int
        get() {
            // These keys sum to 0, so dispatch takes its else branch and returns the raw Int
            // property.
            return dispatch(arrayOf<Any?>(this), 102427135, -102427135, System.identityHashCode(this)) as Int
        }

    override fun writeTo(json: JSONObject) {
        dispatch(arrayOf<Any?>(this, json), 532508880, -532508878, System.identityHashCode(this))
    }

    /**
     * value must be a non-null JSONObject. flush casts it to JSONObject? and writeBatteryLevel
     * then casts it to JSONObject, so any other value throws.
     */
    fun applyValue(`value`: Any?) {
        dispatch(arrayOf<Any?>(this, value), -1835080439, 1835080440, System.identityHashCode(this))
    }

    companion object {
        private var stateCursor: Int = 1

        private var stateIndex: Int = 0

        private fun writeBatteryLevel(os: Array<Any?>): Any? {
            val signal = os[0] as BatteryLevelSignal
            val json = os[1] as JSONObject
            // (a xor b) + ((a and b) shl 1) equals a + b, so this is (stateCursor + 55) % 128.
            stateIndex = ((stateCursor xor 55) + ((stateCursor and 55) shl 1)) % 128
            // The level is read through dispatch with the getter's keys rather than the property,
            // then stored under label.
            json.put(signal.label, dispatch(arrayOf<Any?>(signal), 102427135, -102427135, System.identityHashCode(signal)) as Int)
            stateCursor = ((stateIndex and 69) + (stateIndex or 69)) % 128
            if (stateCursor % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        private fun flush(os: Array<Any?>): Any? {
            val signal = os[0] as BatteryLevelSignal
            val json = os[1] as JSONObject?
            val masked = stateCursor and 29
            val entry = ((stateCursor or 29) and masked.inv()) + (masked shl 1)
            stateIndex = entry % 128
            dispatch(arrayOf<Any?>(signal, json), 532508880, -532508878, System.identityHashCode(signal))
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            stateIndex = ((stateCursor xor 48) + ((stateCursor and 48) shl 1) - 1) % 128
            return null
        }

        // Routes to the implementation selected by the key arguments.
        @JvmStatic
        fun dispatch(os: Array<Any?>, flag: Int, values: Int, identity: Int): Any? {
            val notFlag = flag.inv()
            val notIdentity = identity.inv()
            // The terms cancel down to flag + values, and identity drops out. For writeTo,
            // 532508880 + -532508878 = 2, which selects writeBatteryLevel.
            val selector = flag * 784 + values * -782 + values.inv() * -783 + (notFlag or notIdentity or values).inv() * -783 + (notFlag or (values or notIdentity).inv()) * 783
            return when (selector) {
                1 -> flush(os)
                2 -> writeBatteryLevel(os)
                else -> {
                    val signal = os[0] as BatteryLevelSignal
                    val masked = stateCursor and 53
                    val mixed = stateCursor xor 53 or masked
                    stateIndex = ((masked xor mixed) + ((mixed and masked) shl 1)) % 128
                    // The property is read fresh from the system on each call; nothing is cached.
                    val intProperty = signal.batteryManager.getIntProperty(4)
                    stateIndex = (stateCursor + 67) % 128
                    intProperty
                }
            }
        }
    }
}
