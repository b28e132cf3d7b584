package com.jallelor.sdk.events

import android.util.Size
import com.jallelor.sdk.battery.TypedSignal
import com.jallelor.sdk.holder.ValueHolder
import org.json.JSONArray
import org.json.JSONObject

/**
 * It tracks supported camera resolutions
 */
class SupportedResolutions internal constructor(
    valueHolder: ValueHolder<List<Size>>,
    dataUpdateTriggers: Set<DataUpdateTrigger>,
) : TypedSignal<List<Size>>(
    shortTag = "camera_supported_res",
    valueHolder = valueHolder,
    triggerValueHolders = dataUpdateTriggers
) {

    override fun processJson(json: JSONObject) {
        fillJson(json)
    }

    private fun fillJson(json: JSONObject) {
        // When no sizes are held, the signal key is left out of the JSON entirely, not written as
        // null or an empty array.
        valueHolder.value?.let { sizes ->
            json.put(
                signal,
                JSONArray(sizes.map { size -> "${size.width}x${size.height}" })
            )
        }
    }
}
