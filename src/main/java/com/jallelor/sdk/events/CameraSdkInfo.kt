package com.jallelor.sdk.events

import com.jallelor.sdk.battery.TypedSignal
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.holder.ValueHolder
import org.json.JSONObject

/**
 * It tracks selected camera API
 */
class CameraSdkInfo internal constructor(
    valueHolder: ValueHolder<CameraApi>,
    dataUpdateTriggers: Set<DataUpdateTrigger>,
) : TypedSignal<CameraApi>(
    shortTag = "camera_sdk",
    valueHolder = valueHolder,
    triggerValueHolders = dataUpdateTriggers
) {

    override fun processJson(json: JSONObject) {
        fillJson(json)
    }

    private fun fillJson(json: JSONObject) {
        // With no API selected yet, nothing is written under the signal key.
        valueHolder.value?.let {
            // The enum constant name is written, so renaming a CameraApi constant changes the
            // reported value.
            json.put(signal, it.name)
        }
    }
}
