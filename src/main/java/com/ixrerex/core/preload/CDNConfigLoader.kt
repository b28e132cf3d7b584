/*
 * Downloads the preload configuration synchronously through the preloader's task and maps each
 * JSON array element to a CDNPreloadConfiguration.
 */
package com.ixrerex.core.preload

import com.ixrerex.commons.log.Log
import com.ixrerex.core.util.map
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class CDNConfigLoader(private val scope: CoroutineScope, private val preloader: CDNPreloader) {
    fun load(): List<CDNPreloadConfiguration>? {
        preloader.downloadTask.listener = CameraTarget(preloader)
        val bytes = preloader.downloadTask.startSync()
        if (bytes == null) {
            // The version text only feeds the warning, and a failed download returns null.
            val version = versionRegex.find("4.12.1 (6)")?.value ?: ""
            Log.w("CDNModelPreloader", "Problem loading preload configuration for version $version. Please ensure the file exists!")
            return null
        }
        // Malformed JSON falls back to an empty array, so load returns an empty list rather than
        // null.
        val jsonArray = try {
                            JSONArray(bytes.toString(Charsets.UTF_8))
                        } catch (ex: JSONException) {
                            JSONArray()
                        }
        return jsonArray.map<JSONObject, CDNPreloadConfiguration> { CDNPreloadConfiguration.fromJson(it) }
    }
}
