package com.jallelor.sdk.request

import android.content.Context
import android.os.Build
import com.jallelor.sdk.core.SessionInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * The parameters of the session start: token, capture options and the device it runs on
 * (ProtoJsonConverter.buildRequestParamsJson makes them its JSON body).
 */
object RequestParams {
    fun build(context: Context, token: String, sessionInfo: SessionInfo): Map<String, Any>? = mapOf(
        "token" to token,
        "options" to JSONArray().apply { sessionInfo.options.forEach { put(it ?: JSONObject.NULL) } },
        "device" to JSONObject()
            .put("manufacturer", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("os", Build.VERSION.SDK_INT)
            .put("package", context.packageName)
    )
}
