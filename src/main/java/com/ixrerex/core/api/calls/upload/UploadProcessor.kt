/*
 * Turns scan part models into a multipart upload: each file becomes a metadata entry in
 * metaDataArray plus a part pushed through partAdder, and physical ID scan sides also get a JSON
 * document-data part tracked in partsArray. Resolution per file depends on what is stored and what
 * UploadSettingsModel allows. State accumulates across calls on one instance.
 */
package com.ixrerex.core.api.calls.upload

import android.content.Context
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.commons.camera.ImageDataInterface
import com.ixrerex.commons.camera.ResolutionImageData
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.api.calls.AddPartFunction
import com.ixrerex.core.api.calls.MultipartHeaders
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.UploadSettingsModel
import com.ixrerex.core.persistence.DataAccessEncryption
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.util.FileDataInterface
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.core.util.forEach
import com.ixrerex.core.util.putIfNotNullOrBlank
import org.json.JSONArray
import org.json.JSONObject

class UploadProcessor(val dataManager: DataManager, val dataAccessEncryption: DataAccessEncryption) :
    UploadProcessorInterface {
    /**
     * Receives every part built here; while null, no part is sent but metadata is still recorded,
     * so set it before adding scan parts.
     */
    var partAdder: AddPartFunction? = null
    /**
     * Written only by physical ID parts and overwritten by each, so it reflects the last physical
     * part processed.
     */
    var uhdSelected = false
    val metaDataArray: JSONArray = JSONArray()
    /**
     * One entry per document JSON part, linking its generated multipart name to the upload type;
     * its length also numbers the next part.
     */
    val partsArray: JSONArray = JSONArray()
    val metaInfo = MetaInfo()

    /**
     * Overwrites camera and both resolution keys on every call, so the last image added decides
     * them; resolutions come from the current UploadSettingsModel, not from the image.
     */
    fun putCameraInfo(idi: ImageDataInterface) {
        metaInfo.put("camera", idi.cameraPosition?.name?.lowercase())
        metaInfo.put(
            "actualResolution",
            dataManager.get(UploadSettingsModel::class.java).uploadImageResolution.toString()
        )
        metaInfo.put(
            "requestedResolution",
            dataManager.get(UploadSettingsModel::class.java).requestedImageResolution.toString()
        )
    }

    /**
     * Only physical and digital ID parts produce output; any other ScanPartModel is ignored. Each
     * call handles one fileType.
     */
    fun addScanPart(fileType: String, part: ScanPartModel) {
        when (part) {
            is PhysicalIdScanPartModel -> {
                val fileUploadTypes = listOf("FRONTSIDE", "BACKSIDE", "FACE")
                val isScanPart = fileUploadTypes.contains(fileType)
                // FRONTSIDE, BACKSIDE and FACE use the part's own file, any other type asks the
                // classifier image; a null result returns before anything, even document data, is
                // added.
                val fileData: FileDataInterface =
                    (if (isScanPart) part.fileData else part.imageDataForClassifier(fileType)) ?: return

                //find the best resolution
                val resolutionData = fileData as? ResolutionImageData
                var resolution = UploadResolution.FHD
                if (resolutionData != null) {
                    if (resolutionData.dataFor(UploadResolution.UHD).hasPath) {
                        resolution = UploadResolution.UHD
                    } else if (resolutionData.dataFor(UploadResolution.FHD).hasPath) {
                        resolution = UploadResolution.FHD
                    }
                }
                // A found resolution differing from the configured one falls back to FHD: UHD
                // found with FHD configured gives FHD, and FHD found with UHD configured stays
                // FHD.
                if (dataManager.get(UploadSettingsModel::class.java).uploadImageResolution != resolution) {
                    //since we were not allowed to upload this resolution, go for FHD now
                    resolution = UploadResolution.FHD
                }
                uhdSelected = (resolution == UploadResolution.UHD)

                val addData: (JSONObject, FileDataInterface) -> Unit = { metaData, data ->
                    if (data is ImageDataInterface) {
                        putCameraInfo(data)
                    }
                    addFilesWithMetaData(metaData, data)
                }

                // UHD is only used when it was chosen and is available
                resolutionData?.let {
                    var selectedData = UploadResolution.FHD
                    if (resolution == UploadResolution.UHD && it.dataFor(UploadResolution.UHD).hasPath) {
                        selectedData = UploadResolution.UHD
                    }
                    it.selectedResolution = selectedData
                }

                // Without a path no metadata or file part is added, yet document data below is
                // still sent for the three scan types.
                if (fileData.hasPath) {
                    val json = JSONObject()
                        .put("multipartName", fileData.fileName)
                        .put("fileType", fileData.fileType)
                        .put("uploadType", fileType)
                    var issuingCountry = part.documentData?.issuingCountry
                    // An empty issuing country counts as missing, so "" falls back to the selected
                    // country's ISO code.
                    if (issuingCountry.isNullOrEmpty()) {
                        issuingCountry = null
                    }
                    json.put("country", issuingCountry ?: part.selectionModel.country.isoCode)
                        .put("idType", part.selectionModel.physicalDocumentType.idType.name)
                        .put("resolution", resolution.toString())
                    // Classifier images need both their own usabilityExpected and the part's
                    // usability; a missing classifier image gives false.
                    if (isScanPart) {
                        json.put("usabilityExpected", part.usability)
                    } else {
                        json.put(
                            "usabilityExpected",
                            part.imageForClassifier(fileType)?.usabilityExpected == true && part.usability
                        )
                    }
                    (fileData as? ImageDataInterface)?.let { idi ->
                        idi.metadata?.also {
                            json.put("fileMetaData", it.asJson())
                        }
                        idi.cameraDataModel?.also {
                            json.put("cls", UploadJson.statisticsToJson(it.frame))
                            json.put("clsm", UploadJson.statisticsToJson(it.session))
                        }
                    }
                    addData(json, fileData)
                }

                // further document data
                if (isScanPart) {
                    val documentJson = JSONObject()
                    part.documentData?.fillRequest(documentJson, part)
                    documentJson.put("idType", part.selectionModel.physicalDocumentType.idType.name)
                    documentJson.put("documentVariant", part.selectionModel.variant.variant.name)
                    var issuingCountry = part.documentData?.issuingCountry
                    if (issuingCountry.isNullOrEmpty()) {
                        issuingCountry = null
                    }
                    documentJson.putIfNotNullOrBlank(
                        "issuingCountry",
                        issuingCountry ?: part.selectionModel.country.isoCode
                    )
                    val documentString = documentJson.toString()
                    // Names run data0, data1 and so on, since partsArray grows by one per document
                    // part.
                    val multipartName = "data" + partsArray.length()
                    // Content-Length counts UTF-8 bytes, so a character like é adds 2.
                    val headers = MultipartHeaders.buildPartHeaders(
                        multipartName,
                        documentString.toByteArray(Charsets.UTF_8).size,
                        "application/json; charset=UTF-8"
                    )
                    partAdder?.invoke(headers, documentString, -1)
                    val partJson = JSONObject()
                    partJson.put("multipartName", multipartName)
                    partJson.put("uploadType", fileType)
                    partsArray.put(partJson)
                }
            }
            is DigitalIdScanPartModel -> {
                val fileData = part.fileData
                val addData: (JSONObject, FileDataInterface) -> Unit = { metaData, data ->
                    if (data is ImageDataInterface) {
                        putCameraInfo(data)
                    }
                    addFilesWithMetaData(metaData, data)
                }
                // A file is sent only in FILE mode with a path; fileType and docType come from the
                // first entry of parts, which must be non-empty or first() throws.
                if (fileData.hasPath && part.mode == ScanMode.FILE) {
                    val json = JSONObject()
                        .put("uploadType", fileType)
                        .put("multipartName", fileData.fileName)
                        .put("type", part.documentType.title)
                        .put("country", part.country.isoCode)
                        .put("fileType", part.parts.first().options.fileType)
                        .put("docType", part.parts.first().options.idType)
                        .put("usabilityExpected", part.usability)
                    addData(json, fileData)
                }
            }
        }
    }

    /**
     * Appending metadata right before its file part keeps metaDataArray in the same order as the
     * file parts.
     */
    fun addFilesWithMetaData(json: JSONObject, fileData: FileDataInterface) {
        // Add meta data and actual data
        metaDataArray.put(json)
        addDataToPart(fileData)
    }

    /**
     * Reads the file via FileUtil with the session key and sizes Content-Length from the returned
     * bytes; failures are logged and rethrown so the caller sees them.
     */
    private fun addDataToPart(fileData: FileDataInterface) {
        try {
            val encryptedData = FileUtil.readFile(fileData.path, dataAccessEncryption.sessionKey)
            val headers = MultipartHeaders.buildPartHeaders(
                fileData.fileName,
                encryptedData.size,
                fileData.mimeType
            )
            partAdder?.invoke(headers, encryptedData, -1)
        } catch (e: Exception) {
            Log.e(TAG, "Error adding file data", e)
            throw e
        }
    }

    /**
     * Puts a riskSignals object with the installation id on every element, replacing any existing
     * riskSignals; an empty array returns before the id lookup. dataAccessEncryption must also be
     * a Context, since it is cast to one.
     */
    fun addRiskSignals(jsonArray: JSONArray) {
        if (jsonArray.length() == 0) {
            return
        }
        val installationId = deviceUtil.installationId(dataAccessEncryption as Context)
        jsonArray.forEach<JSONObject> {
            it.put(
                "riskSignals", JSONObject().put(
                    "installationId", installationId
                )
            )
        }
    }

    private companion object {
        private const val TAG = "DefaultUploadProcessor"
    }
}
