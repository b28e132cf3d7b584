/*
 * Reports supported camera resolutions under this signal's label as a JSON array of "widthxheight"
 * strings, so 1920 by 1080 becomes "1920x1080".
 */
package com.jallelor.sdk.events

import android.util.Size
import com.jallelor.sdk.battery.TypedSignal
import com.jallelor.sdk.holder.ValueHolder
import org.json.JSONArray
import org.json.JSONObject

/**
 * It tracks supported camera resolutions
 */
internal class SupportedResolutions(
    valueHolder: ValueHolder<List<Size>>,
    dataUpdateTriggers: Set<ConnectionState>,
) : TypedSignal<List<Size>>(
    name = "camera_supported_res",
    holder = valueHolder,
    states = dataUpdateTriggers
) {

    override fun writeTo(json: JSONObject) {
        fillJson(json)
    }

    private fun fillJson(json: JSONObject) {
        // List order is kept, an empty list gives an empty array, and a null value writes nothing.
        valueSource.getValue()?.let { sizes ->
            json.put(
                label,
                JSONArray(sizes.map { size -> "${size.width}x${size.height}" })
            )
        }
    }
}
