package ixrerex.defaultui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixrerex.commons.log.Log
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.api.calls.MultipartHeaders
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.network.BackendConfigInterface
import com.ixrerex.core.network.TrustManagerInterface
import com.ixrerex.core.network.TrustedSocketFactory
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.preload.IxrerexPreloader
import com.ixrerex.sdk.result.IxrerexError
import com.ixrerex.sdk.result.IxrerexFaceResult
import com.ixrerex.sdk.result.IxrerexResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManager

/**
 * One ID-check session behind IxrerexActivity: opens it at the backend with the app's token,
 * brings the models into the cache, walks the parts of the workflow (licence front and back:
 * capture, then confirm or retake; then the face step), uploads each confirmed part and, once
 * the backend accepts the finish, ends with the result.
 */
class DefaultUiViewModel(application: Application) : AndroidViewModel(application) {

    sealed interface Step {
        data object Loading : Step
        data class Scan(val part: String) : Step
        data class Confirm(val part: String, val image: ByteArray) : Step
        data object Face : Step
        data class Done(val result: IxrerexResult) : Step
    }

    private val _step = MutableStateFlow<Step>(Step.Loading)
    val step: StateFlow<Step> = _step

    private lateinit var backendUrl: String
    private lateinit var sessionId: String
    private var parts: List<String> = emptyList()
    internal val featureModel = CDNFeatureModel()

    fun start(token: String, dataCenter: String) {
        viewModelScope.launch {
            try {
                val center = IxrerexDataCenter.valueOf(dataCenter)
                backendUrl = ServiceLocator.getServiceImplementation(BackendConfigInterface::class.java).get(center).url
                val workflow = JSONObject(post("v1/initiate", "application/json", ByteArray(0), "Bearer $token"))
                sessionId = workflow.getString("sessionId")
                val credentials = workflow.getJSONArray("credentials")
                parts = (0 until credentials.length()).map { credentials.getJSONObject(it) }
                    .first { it.getString("category") == "ID" }.getJSONArray("parts").let { p -> (0 until p.length()).map { p.getString(it) } }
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

    fun retake() {
        val current = _step.value as? Step.Confirm ?: return
        _step.value = Step.Scan(current.part)
    }

    fun confirm() {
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

    /** The face step is over: the backend tells whether it passed, then the session is finished. */
    fun onFaceStepFinished() {
        if (_step.value != Step.Face) return
        _step.value = Step.Loading
        viewModelScope.launch {
            try {
                val passed = JSONObject(post("v1/sessions/$sessionId/face/validate", "application/json", ByteArray(0))).optBoolean("passed")
                if (!passed) {
                    _step.value = Step.Done(IxrerexResult(false, IxrerexError("FACE", "The face check did not pass", true)))
                    return@launch
                }
                post("v1/sessions/$sessionId/finish", "application/json", ByteArray(0))
                _step.value = Step.Done(IxrerexResult(true, credentialInfos = listOf(IxrerexFaceResult(true))))
            } catch (e: Exception) {
                fail("finish", e)
            }
        }
    }

    private suspend fun upload(part: String, image: ByteArray) {
        val name = "${part.lowercase()}.jpg"
        val metadata = JSONArray().put(
            JSONObject().put("multipartName", name).put("fileType", "JPEG").put("uploadType", part)
                .put("idType", "DRIVING_LICENSE").put("resolution", "FHD").put("usabilityExpected", true),
        )
        val boundary = UUID.randomUUID().toString()
        val body = ByteArrayOutputStream()
        fun addPart(headers: Array<String>, data: ByteArray) {
            body.write("--$boundary\r\n${headers.joinToString("\r\n")}\r\n\r\n".toByteArray())
            body.write(data)
            body.write("\r\n".toByteArray())
        }
        val json = metadata.toString().toByteArray()
        addPart(MultipartHeaders.buildPartHeaders("metadata", json.size, "application/json; charset=UTF-8"), json)
        addPart(MultipartHeaders.buildPartHeaders(name, image.size, "image/jpeg"), image)
        body.write("--$boundary--\r\n".toByteArray())
        post("v1/sessions/$sessionId/parts", "multipart/form-data; boundary=$boundary", body.toByteArray())
    }

    private suspend fun post(path: String, contentType: String, body: ByteArray, authorization: String? = null): String =
        withContext(Dispatchers.IO) {
            val url = URL(backendUrl + path)
            if (url.protocol != "https") throw IllegalArgumentException("Only https is supported")
            val connection = url.openConnection() as HttpsURLConnection
            val trustManager = ServiceLocator.getServiceImplementation(TrustManagerInterface::class.java).apply { setHostname(url.host) }
            connection.sslSocketFactory = TrustedSocketFactory(arrayOf<TrustManager>(trustManager))
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", contentType)
                authorization?.let { connection.setRequestProperty("Authorization", it) }
                connection.outputStream.use { it.write(body) }
                val code = connection.responseCode
                if (code != 200) throw IOException("HTTP $code for $path")
                connection.inputStream.use { it.readBytes().decodeToString() }
            } finally {
                connection.disconnect()
            }
        }

    private fun fail(stage: String, e: Exception) {
        Log.e(TAG, "Session failed at $stage", e)
        _step.value = Step.Done(IxrerexResult(false, IxrerexError(stage.uppercase(), e.message ?: e.javaClass.simpleName, true)))
    }

    private companion object {
        const val TAG = "DefaultUiViewModel"
    }
}
