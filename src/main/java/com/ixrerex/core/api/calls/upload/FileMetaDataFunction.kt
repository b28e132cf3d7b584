/*
 * Adapts UploadProcessor.addFilesWithMetaData to a two-argument function, forwarding each metadata
 * object and its file data unchanged.
 */
package com.ixrerex.core.api.calls.upload

import com.ixrerex.core.util.FileDataInterface
import org.json.JSONObject

class FileMetaDataFunction(private val receiver: UploadProcessor) : Function2<JSONObject, FileDataInterface, Unit> {
    override fun invoke(json: JSONObject, fileData: FileDataInterface) {
        receiver.addFilesWithMetaData(json, fileData)
    }
}
