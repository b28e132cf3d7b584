package ixrerex.liveness

import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.models.LivenessScanPartModel
import com.ixrerex.core.models.LivenessSettingsModel
import kotlinx.coroutines.launch

/**
 * The face part taken with the SDK's own liveness check (IXREREX_LIVENESS, IXREREX_PREMIUM): brings
 * the liveness assets in (LoadAssetsLambda), then sets its extraction client up on the main thread;
 * the frames then go through LivenessExtractionClient to the native liveness controller, its
 * updates and result to [listener]. Without the assets the face is taken by hand (FACE_MANUAL).
 * This app's ID check names FACE_JALLELOR for its face part, so nothing starts this processor.
 */
class LivenessScanProcessor(
    val controller: Controller,
    val scanPartModel: LivenessScanPartModel,
    val livenessSettingsModel: LivenessSettingsModel,
    private val listener: ExtractionClient.ExtractionClientInterface,
) {
    var cameraSettings = CameraSettings()
    var extractionClient: ExtractionClient? = null
        private set

    fun start() = controller.scopeProvider.backgroundScope.launch {
        LoadAssetsLambda(this@LivenessScanProcessor, MainDispatchLambda(this@LivenessScanProcessor))(this)
    }

    /** After a failed check: the assets again, then a fresh client. */
    fun retry() = controller.scopeProvider.backgroundScope.launch {
        extractionClient?.destroy()
        extractionClient = null
        LoadAssetsLambda(this@LivenessScanProcessor, RetryMainDispatchLambda(this@LivenessScanProcessor))(this)
    }

    /** The extraction client for the part's mode: the liveness client while liveness is on, none for the manual face. */
    fun initExtractionAndOverlay() {
        extractionClient?.destroy()
        extractionClient = if (!scanPartModel.isLivenessEnabled) null else LivenessExtractionClient(
            MobileContext(controller.context, controller.authorizationModel.sessionKey), controller.scopeProvider, livenessSettingsModel
        ).apply {
            listener = this@LivenessScanProcessor.listener
            cameraSettings = this@LivenessScanProcessor.cameraSettings
            configure(controller.dataManager, scanPartModel)
        }
    }

    /** Starts the client, which shows its overlay (the face area) and starts the check. */
    fun initOverlay() {
        if (extractionClient == null && scanPartModel.isLivenessEnabled) initExtractionAndOverlay()
        extractionClient?.init()
    }

    fun feedFrame(frame: Frame) {
        val client = extractionClient ?: return
        client.onFrame()
        if (client.dataExtraction && client.shouldFeed()) {
            client.process(frame, cameraSettings, Rect(0, 0, cameraSettings.preview.width, cameraSettings.preview.height))
        }
    }
}
