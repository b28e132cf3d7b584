package com.jallelor.sdk.public_json

import android.content.Context
import android.os.Build
import org.json.JSONArray
import org.json.JSONObject

/**
 * The JSON body of the session start: token, capture options and the device it runs on.
 */
object ClientStartJson {
    fun build(context: Context, token: String, options: Array<String?>): JSONObject =
        JSONObject()
            .put("token", token)
            .put("options", JSONArray().apply { options.forEach { put(it ?: JSONObject.NULL) } })
            .put("device", JSONObject()
                .put("manufacturer", Build.MANUFACTURER)
                .put("model", Build.MODEL)
                .put("os", Build.VERSION.SDK_INT)
                .put("package", context.packageName))
}
