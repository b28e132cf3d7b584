package ixrerex.defaultui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.MobileContext
import com.ixrerex.core.api.calls.upload.UploadProcessor
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.interfaces.ConfirmationInterface
import com.ixrerex.core.models.Country
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.sdk.document.IxrerexDocumentType
import java.io.File
import java.nio.ByteBuffer
import com.ixrerex.core.Controller
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.api.calls.AddPartFunction
import com.ixrerex.core.api.calls.MultipartHeaders
import com.ixrerex.core.api.calls.UploadCall
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.ExtractionModeModel
import com.ixrerex.core.scanpart.JVisionScanPart
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.network.ApiCallSettings
import com.ixrerex.core.network.BackendConfigInterface
import com.ixrerex.core.network.TextApiCall
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.preload.IxrerexPreloader
import com.ixrerex.sdk.result.IxrerexError
import com.ixrerex.sdk.result.IxrerexFaceResult
import com.ixrerex.sdk.result.IxrerexResult
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.jallelor.JalleLorCallbackState
import ixrerex.jallelor.JalleLorFaceScanCompletion
import ixrerex.jallelor.JalleLorScanPart
import ixrerex.jallelor.JalleLorValidateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * One ID-check session behind IxrerexActivity: opens it at the backend with the app's token,
 * brings the models into the cache, walks the parts of the workflow (licence front and back:
 * capture, then confirm or retake; or a digital document picked as a file; then the face step),
 * uploads each confirmed part and, once the backend accepts the finish, ends with the result.
 */
class DefaultUiViewModel(application: Application, val state: SavedStateHandle) : AndroidViewModel(application), ConfirmationInterface {

    sealed interface Step {
        data object Loading : Step
        data class Scan(val part: String) : Step
        data class Confirm(val part: String, val image: ByteArray) : Step
        data object Digital : Step
        data object Face : Step
        data class Done(val result: IxrerexResult) : Step
    }

    private val _step = MutableStateFlow<Step>(Step.Loading)
    val step: StateFlow<Step> = _step

    private lateinit var backendUrl: String
    private lateinit var sessionId: String
    private var parts: List<String> = emptyList()
    private var digitalMimeTypes: List<String> = emptyList()
    private var country: String? = null
    private var face: JSONObject? = null
    private var faceScanPart: JalleLorScanPart? = null
    val scanStep = MutableLiveData<IxrerexScanStep?>()
    val credential = IxrerexDocumentCredential()
    private val authorization = AuthorizationModel()
    private val dataManager = DataManager()
    internal val featureModel = CDNFeatureModel()

    fun start(token: String, dataCenter: String) {
        viewModelScope.launch {
            try {
                val center = IxrerexDataCenter.valueOf(dataCenter)
                backendUrl = ServiceLocator.getServiceImplementation(BackendConfigInterface::class.java).get(center).url
                val workflow = post("v1/initiate", "Bearer $token")
                sessionId = workflow.getString("sessionId")
                val credentials = workflow.getJSONArray("credentials")
                val id = (0 until credentials.length()).map { credentials.getJSONObject(it) }.first { it.getString("category") == "ID" }
                parts = id.getJSONArray("parts").let { p -> (0 until p.length()).map { p.getString(it) } }
                digitalMimeTypes = id.optJSONArray("digitalMimeTypes")?.let { m -> (0 until m.length()).map { m.getString(it) } }.orEmpty()
                country = id.optString("country").ifEmpty { null }
                face = (0 until credentials.length()).map { credentials.getJSONObject(it) }.firstOrNull { it.getString("category") == "FACE" }
                featureModel.directory = IxrerexPreloader.cacheDirectory(getApplication())
                featureModel.setup(workflow.getJSONArray("features"))
                IxrerexPreloader.init(getApplication())
                IxrerexPreloader.preload().join()
                _step.value = Step.Scan(parts.first())
            } catch (e: Exception) {
                fail("session", e)
            }
        }
    }

    /** A still from the camera for the current part; null when the capture failed. */
    fun onCaptured(image: ByteArray?) {
        val current = _step.value as? Step.Scan ?: return
        if (image == null || image.isEmpty()) return
        _step.value = Step.Confirm(current.part, image)
    }

    override fun reject() {
        val current = _step.value as? Step.Confirm ?: return
        _step.value = Step.Scan(current.part)
    }

    override fun confirm() {
        val current = _step.value as? Step.Confirm ?: return
        _step.value = Step.Loading
        viewModelScope.launch {
            try {
                upload(current.part, current.image)
                val next = parts.getOrNull(parts.indexOf(current.part) + 1)
                _step.value = if (next != null) Step.Scan(next) else Step.Face
            } catch (e: Exception) {
                fail("upload", e)
            }
        }
    }

    /** The face step runs the liveness capture; once it ends the face step is over. */
    fun startFace() {
        val face = face ?: return finishWithoutFace()
        if (_step.value != Step.Face || faceScanPart != null) return
        faceScanPart = JalleLorScanPart(face.getString("livenessUrl"), face.getString("livenessToken")) { onFaceStepFinished(it) }
            .apply {
                controller = Controller(getApplication(), DefaultScopeProvider(), AuthorizationModel())
                settingsModel = SettingsModel()
                onScanStep = { scanStep.value = it }
                start(getApplication())
            }
    }

    /** Without a face credential in the workflow the session is finished right away. */
    private fun finishWithoutFace() {
        if (_step.value != Step.Face) return
        _step.value = Step.Loading
        viewModelScope.launch {
            try {
                post("v1/sessions/$sessionId/finish")
                _step.value = Step.Done(IxrerexResult(true, credentialInfos = emptyList()))
            } catch (e: Exception) {
                fail("finish", e)
            }
        }
    }

    /**
     * The face step is over: the backend tells whether it passed; a passed capture is completed
     * (its frame saved, FACE_JALLELOR recorded as passed), then the session is finished.
     */
    private fun onFaceStepFinished(state: JalleLorCallbackState) {
        if (_step.value != Step.Face) return
        _step.value = Step.Loading
        viewModelScope.launch {
            try {
                val passed = post("v1/sessions/$sessionId/face/validate").optBoolean("passed")
                if (!passed) {
                    _step.value = Step.Done(IxrerexResult(false, IxrerexError("FACE", "The face check did not pass", true)))
                    return@launch
                }
                val part = faceScanPart!!
                if (state == JalleLorCallbackState.ON_SUCCESS) {
                    part.jallelorValidateModel = JalleLorValidateModel(passed)
                    JalleLorFaceScanCompletion(part).complete()
                }
                post("v1/sessions/$sessionId/finish")
                val liveness = (part.scanPartModel as FaceScanPartModel).livenessData
                _step.value = Step.Done(IxrerexResult(true, credentialInfos = listOf(IxrerexFaceResult(liveness?.passed).apply {
                    extractionMode = liveness?.let { IxrerexScanMode.valueOf(it.type.name) }
                })))
            } catch (e: Exception) {
                fail("finish", e)
            }
        }
    }

    /**
     * The document finder for [part] (a licence side), reading the session's models; null for other
     * parts, or once the finder was turned off for the session. Its pictures and updates go to [scanPart].
     */
    internal fun documentFinder(part: String, scanPart: JVisionScanPart): DocFinderClient? {
        val side = IxrerexCredentialPart.entries.firstOrNull { part.startsWith(it.name) } ?: return null
        if (!dataManager.get(ExtractionModeModel::class.java).docFinderEnabled) return null
        dataManager.put(featureModel)
        return DocFinderClient(getApplication(), scanPart.controller.scopeProvider, dataManager.get(DocfinderSettingsModel::class.java)).apply {
            listener = scanPart
            configure(dataManager, PhysicalIdScanPartModel(PhysicalIdScanPartModel.SelectionModel(Country(country.orEmpty()),
                PhysicalIdScanPartModel.PhysicalDocumentType(IxrerexDocumentType.DRIVING_LICENSE),
                PhysicalIdScanPartModel.Variant(PhysicalIdScanPartModel.DocumentVariant.PLASTIC))).apply { credentialPart = side })
            viewModelScope.launch(Dispatchers.Default) { init() }
        }
    }

    /** A digital document can stand for the licence, chosen instead of scanning its first side. */
    fun canSelectDigital(step: Step) = step is Step.Scan && step.part == parts.first() && digitalMimeTypes.isNotEmpty()

    /** The digital documents the session accepts in place of the scan. */
    fun digitalDocuments(): List<IxrerexDigitalDocument> = listOf(IxrerexDigitalDocument("Digital driving licence"))

    fun selectDigital(document: IxrerexDigitalDocument) {
        if (!canSelectDigital(_step.value)) return
        state["currentDocument"] = document
        _step.value = Step.Digital
    }

    fun saveConfiguration() {
        state["acquireMode"] = credential.acquireMode
    }

    fun countryCode(): String? = country

    /** The part that takes the picked file while the digital document is being chosen. */
    fun currentScanPart(): IxrerexScanPart? =
        if (_step.value == Step.Digital) IxrerexScanPart("DIGITAL", digitalMimeTypes, ::onFile) else null

    /**
     * A picked file of an accepted type is uploaded under the name its provider gives, once the
     * selection screen has read that name, and the face step follows. A file without one is not
     * taken; a file of another type asks for another file.
     */
    private fun onFile(data: ByteArray) {
        val mimeType = when {
            data.size > 4 && data.copyOf(4).decodeToString() == "%PDF" -> "application/pdf"
            data.size > 4 && data[0] == 0x89.toByte() && data.copyOfRange(1, 4).decodeToString() == "PNG" -> "image/png"
            data.size > 2 && data[0] == 0xFF.toByte() && data[1] == 0xD8.toByte() -> "image/jpeg"
            else -> null
        }
        viewModelScope.launch(Dispatchers.Main) {
            val fileName = state.get<String>("selectedFilePath")
            if (fileName.isNullOrEmpty()) return@launch
            if (mimeType == null || mimeType !in digitalMimeTypes) return@launch retry(1, "The file is not of an accepted type")
            try {
                upload("DIGITAL", data, mimeType, fileName)
                _step.value = Step.Face
            } catch (e: Exception) {
                Log.e(TAG, "Upload of the digital document failed", e)
                retry(2, e.message ?: e.javaClass.simpleName)
            }
        }
    }

    private fun retry(code: Int, message: String) {
        state["currentRetryData"] = IxrerexRetryReason(code, message)
        scanStep.value = IxrerexScanStep.RETRY
    }

    /**
     * The part's file goes through the SDK's UploadProcessor: written encrypted with the session
     * key, read back into the upload call with its metadata, and deleted once the call is over.
     */
    private suspend fun upload(part: String, image: ByteArray, mimeType: String = "image/jpeg", fileName: String? = null) {
        val context = MobileContext(getApplication(), authorization.sessionKey)
        val issuing = Country(country.orEmpty())
        val fileType = mimeType.substringAfter('/').uppercase()
        val model = if (part == "DIGITAL") {
            val document = state.get<IxrerexDigitalDocument>("currentDocument") ?: digitalDocuments().first()
            DigitalIdScanPartModel(document, issuing, listOf(DigitalIdScanPartModel.Part(DigitalIdScanPartModel.Options(fileType, "DRIVING_LICENSE"))))
        } else {
            PhysicalIdScanPartModel(PhysicalIdScanPartModel.SelectionModel(issuing, PhysicalIdScanPartModel.PhysicalDocumentType(IxrerexDocumentType.DRIVING_LICENSE),
                PhysicalIdScanPartModel.Variant(PhysicalIdScanPartModel.DocumentVariant.PLASTIC)))
        }
        val file = File(Environment.getDataDirectory(context), fileName?.substringAfterLast('/') ?: "upload_${part.lowercase()}_${System.currentTimeMillis()}")
        withContext(Dispatchers.IO) { FileUtil.saveToFile(ByteBuffer.wrap(image), file, context.sessionKey) }
        model.fileData.path = file.absolutePath
        model.fileData.mimeType = mimeType
        model.fileData.fileType = fileType
        try {
            val call = UploadCall(ApiCallSettings(backendUrl + "v1/sessions/$sessionId/parts"), ApiCallDataModel(::JSONObject))
            val processor = UploadProcessor(dataManager, context).apply { partAdder = AddPartFunction(call) }
            withContext(Dispatchers.IO) { processor.addScanPart(part, model) }
            val metadata = processor.metaDataArray.toString()
            processor.partAdder?.invoke(MultipartHeaders.buildPartHeaders("metadata", metadata.toByteArray().size, "application/json; charset=UTF-8"), metadata, -1)
            withContext(Dispatchers.IO) { call.execute() }
        } finally {
            model.fileData.clear()
        }
    }

    /** A JSON call to the backend with an empty body; its JSON answer. */
    private suspend fun post(path: String, authorization: String? = null): JSONObject {
        val response = ApiCallDataModel(::JSONObject)
        val call = object : TextApiCall(ApiCallSettings(backendUrl + path, authorization), response) {
            override fun getRequest() = ""
        }
        withContext(Dispatchers.IO) { call.execute() }
        return response.data!!
    }

    private fun fail(stage: String, e: Exception) {
        Log.e(TAG, "Session failed at $stage", e)
        _step.value = Step.Done(IxrerexResult(false, IxrerexError(stage.uppercase(), e.message ?: e.javaClass.simpleName, true)))
    }

    private companion object {
        const val TAG = "DefaultUiViewModel"
    }
}
