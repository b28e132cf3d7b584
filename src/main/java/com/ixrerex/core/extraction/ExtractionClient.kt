package com.ixrerex.core.extraction

import android.content.Context
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.extraction.docfinder.classifier.Classifier
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.performance.FrameRateCallback
import com.ixrerex.core.performance.FrameRateCheck
import com.ixrerex.core.performance.FrameRateObserver
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.sdk.enums.IxrerexFallbackReason

/**
 * Reads the preview frames of a scan part: configured with the session's models, initialised, then
 * fed frame by frame. Its updates, result and fallback go to [listener] on the main thread.
 */
abstract class ExtractionClient(val context: Context, protected val scopeProvider: ScopeProviderInterface) {

    interface ExtractionClientInterface {
        fun onUpdate(update: ExtractionUpdateInterface)

        fun onResult(result: StaticModel?)

        fun onFallback(reason: IxrerexFallbackReason)
    }

    var listener: ExtractionClientInterface? = null

    open var frameRateCheck: FrameRateCheck? = null

    /** The preview size the client reads best; null for the camera's own. */
    open val preferredPreviewSize: Size? = null

    /** Frames are read only while this is set. */
    var dataExtraction = true

    protected var shouldInitAsync = false
    protected var centerCropExtractionArea = false
    protected var configured = false
    @set:JvmName("setIsConfigured")
    protected var isConfigured: Boolean
        get() = configured
        set(value) {
            configured = value
        }
    protected var dataManager: DataManager? = null

    var cameraSettings = CameraSettings()
    var extractionArea: Rect? = null

    /** The credential part configured, for example "FRONT". */
    var configuredPart: String? = null
        protected set

    /** Whether the last frame finished the extraction; null before any frame. */
    var result: Boolean? = null

    internal val defaultDevice = Classifier.Device.CPU

    private var frameRateObserver: FrameRateObserver? = null

    open fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        this.dataManager = dataManager
        configuredPart = (configurationModel as? PhysicalIdScanPartModel)?.credentialPart?.name
        configured = true
    }

    open fun init() {
        dataExtraction = true
    }

    abstract fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect)

    abstract fun shouldFeed(): Boolean

    /** Takes in the high resolution still asked for by [requestHighResolutionImage]. */
    open fun capture(frame: Frame?) {
        result = true
    }

    open fun cancel() {
        dataExtraction = false
        frameRateObserver = null
    }

    open fun destroy() {
        cancel()
        listener = null
    }

    fun setResult(value: Boolean) {
        result = value
    }

    fun publishUpdate(update: ExtractionUpdateInterface) {
        scopeProvider.postOnMain { listener?.onUpdate(update) }
    }

    fun publishResult(model: StaticModel?) {
        dataExtraction = false
        scopeProvider.postOnMain { listener?.onResult(model) }
    }

    /** A high resolution still is wanted only when the camera can take one; none here. */
    open fun requestHighResolutionImage(): Boolean = false

    protected fun triggerFallback(reason: IxrerexFallbackReason) {
        dataExtraction = false
        scopeProvider.postOnMain { listener?.onFallback(reason) }
    }

    /** Counts the frames fed, reporting them to [callback] once per [samplingTimeInNs]. */
    protected fun startFrameRateObservation(samplingTimeInNs: Long, callback: FrameRateCallback) {
        frameRateObserver = FrameRateObserver(samplingTimeInNs, callback)
    }

    /** Called for each frame the camera delivers. */
    fun onFrame() {
        frameRateObserver?.doFrame()
    }
}
