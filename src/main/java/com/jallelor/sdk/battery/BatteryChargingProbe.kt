/*
 * Records whether the device is charging right now, as a boolean read from the system battery
 * service, into a JSON object under this filter's label.
 */
package com.jallelor.sdk.battery

import android.content.Context
import android.os.BatteryManager
import org.json.JSONObject

class BatteryChargingProbe(context: Context) : FeatureFilter("battery_charging") {

    private val batteryManager: BatteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    override fun writeTo(target: JSONObject) {
        target.put(label, isBatteryCharging())
    }

    /**
     * Reads the value on each call, so every writeTo gives the charging state at that moment.
     */
    private fun isBatteryCharging() = batteryManager.isCharging
}
