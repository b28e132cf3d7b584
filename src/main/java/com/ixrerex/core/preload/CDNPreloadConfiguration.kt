/*
 * Builds a CDN download request from one preload JSON entry, with absent keys read as empty
 * strings, and prefixes the file path with CDNPaths.basePath unless it already starts with it.
 */
package com.ixrerex.core.preload

import com.ixrerex.core.cdn.CDNDownloadRequest
import com.ixrerex.core.models.ModelUtil
import org.json.JSONObject

data class CDNPreloadConfiguration(override val name: String, override val file: String, override val checksum: String) : CDNDownloadRequest {

    companion object {
        fun fromJson(json: JSONObject): CDNPreloadConfiguration {
            return CDNPreloadConfiguration(json.optString("feature"), json.optString("file").let { file -> if (!file.startsWith(CDNPaths.basePath)) ModelUtil.prefixed(CDNPaths.basePath, file) else file },
                    json.optString("hash"))
        }
    }
}
