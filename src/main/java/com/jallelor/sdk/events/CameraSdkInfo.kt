/*
 * Reports the selected camera API by writing the held value's name into a JSON object under this
 * signal's label.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.battery.TypedSignal
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.holder.ValueHolder
import org.json.JSONObject

/**
 * It tracks selected camera API
 */
internal class CameraSdkInfo(
    valueHolder: ValueHolder<CameraApi>,
    dataUpdateTriggers: Set<ConnectionState>,
) : TypedSignal<CameraApi>(
    name = "camera_sdk",
    holder = valueHolder,
    states = dataUpdateTriggers
) {

    override fun writeTo(json: JSONObject) {
        fillJson(json)
    }

    private fun fillJson(json: JSONObject) {
        // With no held value nothing is written, so the key is left out rather than set to null.
        valueSource.getValue()?.let {
            json.put(label, it.name)
        }
    }
}
