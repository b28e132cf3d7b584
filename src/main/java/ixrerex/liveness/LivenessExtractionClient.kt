/*
 * Runs the camera-frame side of a liveness check. configure stores the scan mode, an optional
 * nonce and the CDN feature model. init then arms a short capture delay, starts frame-rate
 * observation, publishes the face target area and starts the liveness processor with the loaded
 * assets. Each frame goes through process, which filters it and hands it to the processor while
 * always reporting a non-final result; finish publishes the single final result. Missing assets,
 * failed asset loading, frames under 720 pixels on a side, failed frame-rate checks and
 * livenessNotAvailable all end in a LOW_PERFORMANCE fallback.
 */
package ixrerex.liveness

import android.graphics.Rect
import android.os.SystemClock
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.previewToSurface
import com.ixrerex.commons.log.Log
import com.ixrerex.core.MobileContext
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.IxrerexRect
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.extraction.liveness.extraction.LivenessUpdateState
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.InitiateModel
import com.ixrerex.core.models.LivenessScanPartModel
import com.ixrerex.core.models.LivenessSettingsModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.performance.FrameRateCallback
import com.ixrerex.core.performance.FrameRateCheck
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.util.getQA
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class LivenessExtractionClient(context: MobileContext,
                                        scopeProvider: ScopeProviderInterface,
                                        private val livenessSettingsModel: LivenessSettingsModel
): ExtractionClient(context, scopeProvider), FrameRateCallback {

    companion object {
        const val DEFAULT_VALUE = 0
        private const val TAG = "LivenessExtractionClient"
    }

    private val livenessProcessor: LivenessClient = DefaultLivenessController(scopeProvider)
    /**
     * Set to true once finish has published, which makes shouldFeed stop frame delivery; it is
     * reset to false each time the processor is started.
     */
    val finished = AtomicBoolean(false)
    /**
     * Raised by dumpDebugFrame and consumed by the next frame that passes every check in process.
     */
    val debugFrameRequested = AtomicBoolean(false)
    private val previewSize = Size(1920, 1080)
    /**
     * Stays false for the first 500 ms after init; until then process rejects every frame.
     */
    private var captureEnabled: Boolean = false

    /**
     * Feature model read in configure; it stays null if configure failed before reading it or
     * never ran, and then init falls back.
     */
    private var model: CDNFeatureModel? = null
    /**
     * Compares sampled FPS against the configured threshold and violation limit; onFramesSampled
     * uses it.
     */
    override var frameRateCheck: FrameRateCheck? =
        FrameRateCheck(livenessSettingsModel.frameRateThreshold, livenessSettingsModel.violationLimit)
    override val preferredPreviewSize: Size = previewSize
    /**
     * Defaults to plain liveness; only a LivenessScanPartModel configuration can change it.
     */
    private var scanMode: ScanMode = ScanMode.IXREREX_LIVENESS
    /**
     * Set only in premium mode, and passed to the processor as its nonce.
     */
    private var workflowExecutionId: String? = null

    override fun cancel() {
        super.cancel()
        Log.i(TAG, "Cancelling ${LivenessExtractionClient::class.simpleName}")

        livenessProcessor.stop(isError = false)
    }

    override fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        super.configure(dataManager, configurationModel)
        try {
            // Because of the short circuit, the client library is loaded only when the base
            // configuration succeeded; a failed load leaves the client unconfigured.
            isConfigured = isConfigured && Environment.loadDaClientLib(context)
            // A wrong model type throws here and is caught below, which marks the client
            // unconfigured.
            require(configurationModel is ScanPartModel) {"Configuration model should be an instance of ScanPartModel"}
            model = dataManager[CDNFeatureModel::class.java]
            // Any other ScanPartModel type yields null, so the default scan mode is kept.
            val scanModulePartModel = configurationModel as? LivenessScanPartModel
            scanModulePartModel?.let {
                scanMode = it.mode
                if (scanMode == ScanMode.IXREREX_PREMIUM) {
                    workflowExecutionId = dataManager[InitiateModel::class.java].workflowExecutionId
                }
            }
        } catch (e: Exception) {
            Log.printStackTrace(e)
            isConfigured = false
        }
    }

    override fun destroy() {
        super.destroy()
        Log.i(TAG, "Destroying ${LivenessExtractionClient::class.simpleName}")

        livenessProcessor.stop(isError = false)
    }

    override fun init() {
        super.init()
        // Capture is enabled asynchronously on the main scope, so init returns before any frame is
        // accepted.
        scopeProvider.mainScope.launch {
            delay(500)
            captureEnabled = true
            Log.i(TAG, "Initial delay passed, starting to capture")
        }
        Log.i(TAG, "Initialising ${LivenessExtractionClient::class.simpleName}")

        val cdnFeatureModel = model
        // Assets are required; without them neither frame-rate observation nor the processor is
        // started.
        if (cdnFeatureModel == null || !cdnFeatureModel.has("livenessAssets")) {
            Analytics.add(MobileEvents.misc("livenessAssetsNotAvailable"))
            Log.w(TAG, "Liveness is not available!")
            triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
            return
        }

        // Sampling window converted to nanoseconds, e.g. 1000 ms becomes 1,000,000,000 ns.
        val livenessFrameTime = TimeUnit.NANOSECONDS.convert(livenessSettingsModel.samplingTimeInMs, TimeUnit.MILLISECONDS)
        startFrameRateObservation(livenessFrameTime, this)
        // Worked example for the face box below: a 1920x1080 preview with maxFaceCenterDifference
        // 0.2 gives x from 960-192=768 to 1152 and y from (540-108)*1.1=475 to (540+108)*1.1=712,
        // so the 1.1 factor both enlarges the box and shifts it downward before it is passed
        // through previewToSurface.
        Log.d(TAG, "Frame rate observation initialised with:\n${livenessSettingsModel.frameRateThreshold} FPS threshold\n$livenessFrameTime Ns sampling time\n${livenessSettingsModel.violationLimit} violation limit")

        // Face center area around the preview center; the vertical bounds are scaled by 1.1
        publishUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.faceCenterArea, previewToSurface(cameraSettings, IxrerexRect(
            ((cameraSettings.preview.width / 2) - (livenessSettingsModel.maxFaceCenterDifference * cameraSettings.preview.width / 2)).toInt(),
            (((cameraSettings.preview.height / 2) - (livenessSettingsModel.maxFaceCenterDifference * cameraSettings.preview.height / 2)) * 1.1).toInt(),
            ((cameraSettings.preview.width / 2) + (livenessSettingsModel.maxFaceCenterDifference * cameraSettings.preview.width / 2)).toInt(),
            (((cameraSettings.preview.height / 2) + (livenessSettingsModel.maxFaceCenterDifference * cameraSettings.preview.height / 2)) * 1.1).toInt()
        ).toRectF())))

        // Only reached when livenessAssets exist; failures inside fall back rather than throwing
        // out of init.
        processFeatureFile(cdnFeatureModel)
    }

    /**
     * Called with each sampled FPS; whenever the check fails, a fallback is triggered, and
     * FrameRateCheck alone decides what counts as a failure.
     */
    override fun onFramesSampled(fps: Int) {
        frameRateCheck?.let {
           if (!it.checkFrameRate(fps)) {
               Analytics.add(MobileEvents.misc("livenessFrameRateFallback"))
               triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
           }
        }
    }

    /**
     * The checks run in order: capture gate, empty size, minimum size, then processor readiness.
     * Every path reports setResult(false), so only finish ever reports true.
     */
    override fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        if (!captureEnabled) {
            setResult(false)
            return
        }
        val width = frame.metadata.size.width
        val height = frame.metadata.size.height
        if (width == 0 || height == 0) {
            setResult(false)
            return
        }

        // Either side under 720 is enough to fall back, e.g. 1280x720 passes but 1280x640 does
        // not.
        if (frame.metadata.size.width < 720 || frame.metadata.size.height < 720) {
            // Fallback
            triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
            setResult(false)
            return
        }
        if (!livenessProcessor.isReady()) {
            Log.w(TAG, "Liveness client not ready, could not process image!")
            setResult(false)
            return
        }

        val start = SystemClock.uptimeMillis()

        Log.v(TAG,
            "Processing frame " +
                    "with timeStamp=${frame.metadata.timestamp}, " +
                    "width=$width, " +
                    "height=$height, " +
                    "rotation=${frame.metadata.rotation}, " +
                    "orientation=${frame.metadata.orientation}"
        )

        // getAndSet clears the flag, so one dumpDebugFrame call affects only a single frame.
        if (debugFrameRequested.getAndSet(false)) {
            getQA()
        }

        livenessProcessor.processFrame(frame)

        // we pass callback to the controller which will handle all the result
        // we only care about passing the frame to the controller
        setResult(false)
    }

    /**
     * Loads livenessAssets within modelInitTimeoutInMs and starts the processor with them; missing
     * assets, and exceptions thrown while loading or starting, cause a fallback instead of
     * propagating.
     */
    private fun processFeatureFile(cdnFeatureModels: CDNFeatureModel) {
        try {
            var assetFile = cdnFeatureModels["livenessAssets"]
            if (assetFile != null) {
                if (assetFile.isPreloadedFile) {
                    Analytics.add(MobileEvents.misc("livenessAssetsPreloaded"))
                }

                livenessProcessor.start(
                    callback = LivenessProcessorCallback(this@LivenessExtractionClient),
                    processorConfig = LivenessProcessorConfig(
                        context = context as MobileContext,
                        livenessSettingsModel = livenessSettingsModel,
                        portraitMode = cameraSettings.preview.isPortrait,
                        assets = assetFile.load(
                            context,
                            livenessSettingsModel.modelInitTimeoutInMs
                        ),
                        scanMode = scanMode,
                        nonce = workflowExecutionId),
                )
                // Cleared after start so that a finish from an earlier run cannot block publishing
                // for this one.
                finished.set(false)
            } else {
                Log.e(TAG, "Could not find encrypted model for livenessAssets")
                Analytics.add(MobileEvents.misc("livenessAssetsNotAvailable"))
                Log.w(TAG, "Liveness is not available!")
                triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Liveness is not available!")
            Log.printStackTrace(e)
            triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
        }
    }

    fun dumpDebugFrame() {
        debugFrameRequested.set(true)
    }

    /**
     * Public fallback entry point; the exception, if one is given, is only logged.
     */
    fun livenessNotAvailable(e: Exception?) {
        Log.w(TAG, "Liveness is not available!")
        e?.let { Log.printStackTrace(it) }
        triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
    }

    /**
     * The atomic swap lets exactly one of several calls through, even if they race, and
     * setResult(true) runs before publishResult.
     */
    fun finish(model: LivenessDataModel) {
        // Only the first result is published
        if (!finished.getAndSet(true)) {
            setResult(true)
            Log.i(TAG, "Finished image capturing")

            publishResult(model)
        }
    }

    /**
     * Frames are wanted only while the processor is ready and no result has been published yet.
     */
    override fun shouldFeed(): Boolean {
        return livenessProcessor.isReady() && !finished.get()
    }
}
