/*
 * Writes the device's ActivityManager.isLowRamDevice value into a JSONObject under the feature's
 * label. Both instance methods go through the companion dispatch. Its selector sends writeTo
 * through writeLowRamFlag, which forwards to the branch that writes. putLowRamFlag reaches that
 * branch directly. The two companion counters are shared by every instance and change on each
 * call.
 */
package com.jallelor.sdk.battery

import android.app.ActivityManager
import android.content.Context
import com.jallelor.sdk.events.ConnectionState
import org.json.JSONObject

/**
 * The feature is registered under the name "low_ram" with a connection set that holds only
 * Connected.
 */
internal class LowRamFeature(context: Context) : FeatureFilter("low_ram", setOf(ConnectionState.Connected)) {

    /**
     * The service is looked up once per instance; a null result would make this cast throw during
     * construction.
     */
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    override fun writeTo(json: JSONObject) {
        // Code plus mask is 0 here, so the selector does not give 1 and the call goes to
        // writeLowRamFlag.
        dispatch(arrayOf(this, json), 118881161, -118881161, System.identityHashCode(this))
    }

    private fun putLowRamFlag(json: JSONObject) {
        // Code plus mask is 1, which selects the branch that puts the flag into the JSON directly.
        dispatch(arrayOf(this, json), -513102259, 513102260, System.identityHashCode(this))
    }

    companion object {
        // Scrambling counters; updated on every call
        private var packageCounter: Int = 0
        private var finallyCounter = 1
        private fun writeLowRamFlag(args: Array<Any?>): Any? {
            val observeIntent: com.jallelor.sdk.battery.LowRamFeature = args[0] as com.jallelor.sdk.battery.LowRamFeature
            val onLocationChanged: Any? = args[1]
            val AppCompatEditText: Int = packageCounter
            // (x or 14) * 2 - (x xor 14) equals x + 14, so finallyCounter becomes packageCounter +
            // 13, but the forwarded call overwrites it.
            val result: Int = ((AppCompatEditText or 0xe) shl 1) - (AppCompatEditText xor 0xe)
            finallyCounter = (result.inv() + (result shl 1)) % 128
            com.jallelor.sdk.battery.LowRamFeature.Companion.dispatch(arrayOf(observeIntent, onLocationChanged as JSONObject), -513102259, 513102260, System.identityHashCode(observeIntent))
            // After the forwarded write, finallyCounter is packageCounter + 79, so this adds 190
            // in total. From 0 it gives 190 and packageCounter 62, then 124; the parity stays
            // even, so the throw is skipped.
            val LicenseActivity: Int = finallyCounter + 111
            packageCounter = LicenseActivity % 128
            if (LicenseActivity % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        // The selector arithmetic picks either the forwarding path or the direct write
        fun dispatch(args: Array<Any?>, code: Int, mask: Int, seed: Int): Any? {
            // With code 0, mask 1 and seed 0 the expression is -949 + 1900 - 950 = 1, which
            // selects the direct write; other sums forward.
            if (code * -949 + mask * -949 + ((mask.inv() or (seed.inv())).inv() or ((code.inv() or (seed)).inv())) * 1900 + ((seed.inv() or (code)).inv() or ((mask or (seed)).inv())) * -950 + ((code or (seed)).inv() or ((mask or (seed.inv())).inv())) * 950 != 1) {
                return writeLowRamFlag(args)
            } else {
                val settingsActivity: com.jallelor.sdk.battery.LowRamFeature = args[0] as com.jallelor.sdk.battery.LowRamFeature
                val url: JSONObject = args[1] as JSONObject
                val displayActivity: Int = packageCounter
                val remoteException: Int = displayActivity and 0x17
                val htmlEncode: Int = ((displayActivity xor 0x17) or remoteException) shl 1
                val negated: Int = -((displayActivity or 0x17) and remoteException.inv())
                // This sum equals packageCounter + 23, and it is replaced further down.
                finallyCounter = ((htmlEncode and negated) + (negated or htmlEncode)) % 128
                url.put(settingsActivity.label, settingsActivity.activityManager.isLowRamDevice)
                val loadLicensesTask: Int = packageCounter
                val doubled: Int = (loadLicensesTask or 0x4f) shl 1
                val flipped: Int = -((loadLicensesTask.inv() and 0x4f) or (loadLicensesTask and 0x4f.inv()))
                // (p or 79) * 2 - (p xor 79) is p + 79; from packageCounter 0 this leaves
                // finallyCounter at 79.
                finallyCounter = ((doubled and flipped) + (flipped or doubled)) % 128
                return null
            }
        }

    }

}
