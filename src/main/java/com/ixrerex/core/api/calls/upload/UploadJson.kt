/*
 * Builds per-file upload metadata JSON and hands each metadata object, with its file data, to a
 * caller-supplied addData callback that decides how the pair is stored or sent. statisticsToJson
 * serializes camera statistics and is reused for the cls and clsm entries here and in
 * UploadProcessor. No state is kept between calls.
 */
package com.ixrerex.core.api.calls.upload

import com.ixrerex.commons.camera.ImageDataInterface
import com.ixrerex.commons.camera.ResolutionImageData
import com.ixrerex.core.camera.CameraStatistics
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.models.DocumentScanPartModel
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.util.FileDataInterface
import org.json.JSONObject

object UploadJson {
    /**
     * Always writes the timestamp under t and the sequence flag under y; l is added only for a
     * non-null label, and p and q only when sequence is true.
     */
    @JvmStatic
    fun statisticsToJson(statistics: CameraStatistics): JSONObject =
        JSONObject().apply {
            put("t", statistics.timestamp)
            var label = statistics.label
            if (label != null) {
                put("l", label)
            }
            put("y", statistics.sequence)
            if (statistics.sequence) {
                put("p", statistics.count)
                put("q", statistics.start_time)
            }
        }

    /**
     * Calls addData once per frame in list order, then once for the blob; a null frames list or
     * blob is skipped. The uploadType suffix is 1-based while order is 0-based, so the third frame
     * gets uploadType_3 and order 2.
     */
    @JvmStatic
    fun addLivenessFrames(livenessDataModel: LivenessDataModel, uploadType: String, usabilityExpected: Boolean, addData: (JSONObject, FileDataInterface) -> Unit) {
        livenessDataModel.frames?.let {
            var order = 0
            it.forEach { livenessFrame ->
                val json = JSONObject().apply {
                    put("multipartName", livenessFrame.fileName)
                    put("fileType", livenessFrame.fileType)
                    put("uploadType", "${uploadType}_${order + 1}")
                    put("usabilityExpected", usabilityExpected)
                }
                livenessFrame.uploadMetadata?.let { metaData ->
                    metaData.put("order", order)
                    json.put("fileMetaData", metaData)
                }
                livenessFrame.cameraDataModel?.also { cameraDataModel ->
                    json.put("cls", statisticsToJson(cameraDataModel.frame))
                    json.put("clsm", statisticsToJson(cameraDataModel.session))
                }
                addData(json, livenessFrame)
                order++
            }
        }
        // The blob comes after all frames, with a _BLOB suffix, no order or camera statistics, and
        // usabilityExpected false whatever was passed in.
        livenessDataModel.blob?.let {
            val json = JSONObject().apply {
                put("multipartName", it.fileName)
                put("fileType", it.fileType)
                put("uploadType", "${uploadType}_BLOB")
                put("usabilityExpected", false)
            }
            addData(json, it)
        }
    }

    /**
     * Picks UHD only when UHD was requested and a UHD path exists, otherwise FHD, and records it
     * on ResolutionImageData before fileData is read. Example: UHD requested with only FHD stored
     * gives FHD.
     */
    @JvmStatic
    fun addScanPartFile(part: ScanPartModel, uploadType: String, resolution: UploadResolution, addData: (JSONObject, FileDataInterface) -> Unit) {
        var selectedData = UploadResolution.FHD
        val resolutionData = part.fileData as? ResolutionImageData
        resolutionData?.let {
            if (resolution == UploadResolution.UHD && it.dataFor(UploadResolution.UHD).hasPath) {
                selectedData = UploadResolution.UHD
            }
            it.selectedResolution = selectedData
        }
        if (!part.fileData.hasPath) {
            // image could be only available in UHD, but UHD was not allowed
            return
        }
        val json = JSONObject().apply {
            put("multipartName", part.fileData.fileName)
            put("fileType", part.fileData.fileType)
            put("uploadType", uploadType)
        }
        // Document parts add country and docType code, face parts add usabilityExpected, and other
        // part kinds send only the common keys.
        if (part is DocumentScanPartModel) {
            json.put("country", part.country)
            json.put("docType", part.documentType.code)
        } else if (part is FaceScanPartModel) {
            json.put("usabilityExpected", part.usability)
        }
        if (part.fileData is ImageDataInterface) {
            (part.fileData as ImageDataInterface?)?.cameraDataModel?.also {
                json.put("cls", statisticsToJson(it.frame))
                json.put("clsm", statisticsToJson(it.session))
            }
        }
        addData(json, part.fileData)
    }
}
