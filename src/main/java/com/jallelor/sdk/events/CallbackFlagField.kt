/*
 * Writes the boolean from CoroutineHelper.isCallback() into a JSON object under the label built
 * from "is_callback"; the connection-state set only goes to FeatureFilter.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.CoroutineHelper
import com.jallelor.sdk.battery.FeatureFilter
import org.json.JSONObject

internal class CallbackFlagField(
    signal: Set<ConnectionState>,
) : FeatureFilter("is_callback", signal) {

    override fun writeTo(writer: JSONObject) {
        writeCallbackFlag(writer)
    }

    private fun writeCallbackFlag(writer: JSONObject) {
        // JSONObject.put replaces any earlier value under this key.
        writer.put(label, CoroutineHelper.isCallback())
    }
}
