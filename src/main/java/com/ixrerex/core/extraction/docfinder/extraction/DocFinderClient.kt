/*
 * Runs on-device document finding for one configured scan part. configure builds an ordered queue
 * of image processors: a base image first, then optional flash and tilted processors. init loads a
 * corner-detection model and an optional document-classification model from the feature model,
 * then starts frame-rate observation. process hands each frame to a background coroutine, which
 * calls back into the internal helpers here to crop, detect corners, classify and publish
 * processor states. configure must run before init, because init reads the feature model that
 * configure stores; a shared lock serializes cancel, destroy, process and shouldFeed.
 */
package com.ixrerex.core.extraction.docfinder.extraction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.os.SystemClock
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.applyPreviewFrameCropToHighResolutionFrame
import com.ixrerex.core.cdn.CDNEncryptedEntry
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.classifier.Classifier
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifier
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifier
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifierResult
import com.ixrerex.core.extraction.docfinder.data.DocFinderImage
import com.ixrerex.core.extraction.docfinder.processor.AlignmentProcessorState
import com.ixrerex.core.extraction.docfinder.processor.FlashProcessorState
import com.ixrerex.core.extraction.docfinder.processor.ImageProcessorFactory
import com.ixrerex.core.extraction.docfinder.processor.ImageProcessorFactoryInterface
import com.ixrerex.core.extraction.docfinder.processor.ImageProcessorInterface
import com.ixrerex.core.extraction.docfinder.processor.MultiImageProcessorInterface
import com.ixrerex.core.extraction.docfinder.processor.ProcessorState
import com.ixrerex.core.extraction.docfinder.processor.TiltedProcessorState
import com.ixrerex.core.extraction.docfinder.queue.ProcessorQueue
import com.ixrerex.core.extraction.docfinder.queue.ProcessorQueueInterface
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.ExtractionModeModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.SupplementalImage
import com.ixrerex.core.models.SupplementalImageCategory
import com.ixrerex.core.performance.FrameRateCallback
import com.ixrerex.core.performance.FrameRateCheck
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.sdk.data.IxrerexTiltState
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import ixrerex.docfinder.CornerDetectionCoroutine
import ixrerex.docfinder.DocumentClassificationCoroutine
import ixrerex.docfinder.FrameCropCoroutine
import ixrerex.docfinder.ProcessFrameCoroutine
import kotlinx.coroutines.withContext

/**
 * The queue and factory default to concrete implementations but can be replaced through the
 * constructor. The client registers itself as the FrameRateCallback, so onFramesSampled below
 * receives the sampled frame counts.
 */
class DocFinderClient(
    context: Context,
    scopeProvider: ScopeProviderInterface,
    private val settings: DocfinderSettingsModel,
    internal val processorQueue: ProcessorQueueInterface = ProcessorQueue(),
    private val processorFactory: ImageProcessorFactoryInterface = ImageProcessorFactory()
) : ExtractionClient(context, scopeProvider), FrameRateCallback {

    companion object {
        private const val LOG_TAG = "DocFinderClient"
        private const val KEY_CORNER = "docfinderModel"
        private const val KEY_FACE_MODEL = "classifierOnDeviceV2"
        /**
         * Passed unchanged to both the base and the tilted processor factories, together with
         * PROCESS_TIME; this class does not read them otherwise.
         */
        private const val PROCESS_MOVE_TOLERANCE = 0.12f
        private const val PROCESS_TIME = 0.32f
    }

    internal var isInitialized = false
    private var featureModel: CDNFeatureModel? = null
    internal var cornerClassifier: CornerDetectionClassifier? = null
    internal var documentClassifier: DocumentClassifier? = null

    /**
     * Guards classifier lifecycle against frame feeding. capture, configure, init and the
     * publishing helpers do not take it.
     */
    private val lock = Any()

    /**
     * Starts as an empty Rect; capture passes it as the crop to apply when mapping the preview
     * frame onto the high-resolution frame.
     */
    internal var previewCropArea = Rect()
    internal var lastCornerPoints = CornerPoints()

    private var initInfo: String = ""
    /**
     * Cleared on every cancel, so collected timings never span two runs.
     */
    internal val processingTimes = mutableListOf<Long>()

    override var frameRateCheck: FrameRateCheck? = null

    /**
     * The frame-rate check uses the same threshold and violation limit that init later logs. The
     * two flags set here are inherited from ExtractionClient.
     */
    init {
        frameRateCheck = FrameRateCheck(settings.frameRateThreshold, settings.violationLimit)
        shouldInitAsync = true
        centerCropExtractionArea = true
    }

    /**
     * The cancels run under the lock, so process and shouldFeed cannot see a half-cancelled pair
     * of classifiers.
     */
    override fun cancel() {
        synchronized(lock) {
            super.cancel()
            cornerClassifier?.cancel()
            documentClassifier?.cancel()
            processingTimes.clear()
        }
    }

    /**
     * Publishes the high resolution image for the first pending processor and marks the result as
     * not to be published.
     */
    override fun capture(frame: Frame?) {
        super.capture(frame)

        // With an empty queue this returns before result is set to false below, so only the
        // base-class capture takes effect.
        val processorInfo = processorQueue.peekFirst() ?: return

        // extract the high resolution frame if a frame is available
        if (frame != null) {
            // The high-resolution frame is cropped with the same extraction area and preview crop,
            // so it matches what the processors saw in the preview.
            val highResolutionFrame = applyPreviewFrameCropToHighResolutionFrame(
                frame, cameraSettings, extractionArea, cropRect = previewCropArea
            )

            val classifier = processorInfo.image.classifier
            val state = processorInfo.state
            // If the head processor is not in TakePicture state, batchId and metadata are null,
            // but the update is still published.
            val processorState = state as? ProcessorState.TakePicture
            val batchId = processorState?.batchId
            val metadata = processorState?.imageMetadata
            publishUpdate(
                ExtractionUpdateInterface.build(
                    ExtractionUpdateState.saveHighResolutionImage, ImageExtractionResult(
                        highResolutionFrame, configuredPart, classifier, batchId, metadata
                    )
                )
            )
        }

        // short-circuit: this result is not to be published
        result = false
    }

    override fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        super.configure(dataManager, configurationModel)

        // The queue stays untouched in this case, and featureModel is not loaded, so a later init
        // falls back.
        if (configurationModel !is PhysicalIdScanPartModel) {
            Log.w(
                LOG_TAG, "Configuration model must be an instance of ${PhysicalIdScanPartModel::class.simpleName}"
            )
            configured = false
            return
        }

        // init depends on this value; if the data manager has no feature model, init triggers the
        // low-performance fallback.
        featureModel = dataManager.get(CDNFeatureModel::class.java)

        val credentialPart = configurationModel.credentialPart
        val rawSupplementalImages = configurationModel.supplementalImages

        // The base image processor is always added first, named after the credential part, so it
        // is processed before any supplemental image.
        processorQueue.add(
            processorFactory.createBaseImageProcessor(
                DocFinderImage.BaseImage(credentialPart.name),
                PROCESS_MOVE_TOLERANCE,
                PROCESS_TIME,
            )
        )

        // Supplemental processors are queued in the order the configuration lists their
        // categories.
        rawSupplementalImages.forEach { supplementalImageConfig ->
            when (supplementalImageConfig.category) {
                SupplementalImageCategory.FLASH -> {
                    // Only the first flash image is used; an empty image list adds no flash
                    // processor.
                    supplementalImageConfig.images.firstOrNull()?.let { rawImg ->
                        processorQueue.add(processorFactory.createFlashImageProcessor(rawImg.asFlashImage()))
                    }
                }

                SupplementalImageCategory.TILTED -> {
                    // An empty tilted list adds nothing. Otherwise one processor gets all images
                    // sorted ascending by maxAngle; for example, max angles 30 and 15 are queued
                    // as 15, then 30.
                    supplementalImageConfig.images.map(SupplementalImage::asTiltedImage).takeIf(List<*>::isNotEmpty)?.let {
                        val sortedTiltedImageConfig = it.sortedBy { it.tiltRange.maxAngle }

                        processorQueue.add(
                            processorFactory.createTiltedImageProcessor(
                                sortedTiltedImageConfig,
                                PROCESS_MOVE_TOLERANCE,
                                PROCESS_TIME,
                            )
                        )
                    }
                }

                SupplementalImageCategory.UNSUPPORTED -> {
                    // noop
                }
            }
        }

        for (processor in processorQueue.entries) {
            Log.d(LOG_TAG, "${processor::class.java.simpleName} registered for processing")
        }
    }

    override fun destroy() {
        synchronized(lock) {
            super.destroy()
            cornerClassifier?.destroy()
            documentClassifier?.destroy()
        }
    }

    /**
     * The corner model is mandatory: if it is missing or fails to load, the client falls back and
     * returns before the document classifier or frame-rate observation are set up. A failed
     * document classifier only leaves documentClassifier null. Init time is measured and reported
     * at the end.
     */
    override fun init() {
        super.init()

        val startTs = SystemClock.uptimeMillis()

        val previewWidth = cameraSettings.preview.width
        val previewHeight = cameraSettings.preview.height

        val model = featureModel
        // `!= true` also covers a null featureModel.
        if (model?.has(KEY_CORNER) != true) {
            Analytics.add(MobileEvents.misc("docFinderModelNotAvailable"))
            triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
            return
        }

        val device = defaultDevice

        val cornerModel = model.get(KEY_CORNER)
        // Any exception in this block is caught, including the explicit one for a missing entry
        // and a ClassCastException if the created classifier has another type.
        cornerClassifier = try {
            cornerModel ?: throw IllegalArgumentException("Could not find encrypted model for $KEY_CORNER")

            if (cornerModel.isPreloadedFile) {
                Analytics.add(MobileEvents.misc("docFinderPreloaded"))
            }

            createClassifier(cornerModel, device) as CornerDetectionClassifier
        } catch (e: Exception) {
            if (cornerModel != null && cornerModel.isAssetFile && deviceUtil.isDebug(context)) {
                cornerModel.file.substringAfterLast("/")
            }
            Log.e(LOG_TAG, "Failed to create $KEY_CORNER classifier.", e)
            // Cleans the failing entry from the feature model before falling back.
            model.clean(KEY_CORNER)

            Analytics.add(MobileEvents.misc("docFinderLoadingFailed"))
            triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
            return
        }

        val faceModel = model.get(KEY_FACE_MODEL)
        // Unlike the corner model, a failure here is not fatal: documentClassifier becomes null
        // and init continues.
        documentClassifier = try {
            faceModel ?: throw IllegalArgumentException("Could not find encrypted model $KEY_FACE_MODEL")

            if (faceModel.isPreloadedFile) {
                Analytics.add(MobileEvents.misc("classifierOnDevicePreloaded"))
            }

            createClassifier(faceModel, device) as DocumentClassifier
        } catch (e: Exception) {
            if (faceModel != null && faceModel.isAssetFile && deviceUtil.isDebug(context)) {
                faceModel.file.substringAfterLast("/")
            }
            Log.e(LOG_TAG, "Failed to create $KEY_FACE_MODEL classifier.", e)
            model.clean(KEY_FACE_MODEL)

            Analytics.add(MobileEvents.misc("classifierOnDeviceLoadingFailed"))
            null
        }

        // Converts the configured milliseconds to nanoseconds; for example, 500 ms becomes
        // 500,000,000 ns.
        val frameRateSamplingPeriodNs = TimeUnit.NANOSECONDS.convert(
            settings.samplingTimeInMs, TimeUnit.MILLISECONDS
        )

        startFrameRateObservation(frameRateSamplingPeriodNs, this)

        Log.d(
            LOG_TAG, "Frame rate observation initialised with:\n" +
                    "${settings.frameRateThreshold} FPS threshold\n" +
                    "$frameRateSamplingPeriodNs Ns sampling time\n" +
                    "${settings.violationLimit} violation limit"
        )

        // Covers both model loads and the observation setup, but not super.init.
        val initTime = SystemClock.uptimeMillis() - startTs
        initInfo = "Initialization: $initTime ms"

        val initInfoMetaData = MetaInfo()
        initInfoMetaData.put("initTime", initTime)
        Analytics.add(MobileEvents.performance(LOG_TAG, initInfoMetaData))

        Log.v(LOG_TAG, initInfo)
    }

    /**
     * A null frameRateCheck or a passing check does nothing. On failure, besides the fallback,
     * ExtractionModeModel(false) is stored when a data manager is present, which the log describes
     * as disabling DocFinder for the session.
     */
    override fun onFramesSampled(frames: Int) {
        if (frameRateCheck?.checkFrameRate(frames) == false) {
            Analytics.add(MobileEvents.misc("docFinderFrameRateFallback"))
            triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
            dataManager?.put(ExtractionModeModel::class.java, ExtractionModeModel(false))
            Log.w(LOG_TAG, "DocFinder disabled for the session - Reason: fallback")
        }
    }

    /**
     * The lock is held only while the coroutine is launched, not while the frame is processed.
     * Nothing is launched when dataExtraction is false.
     */
    override fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        synchronized(lock) {
            if (!dataExtraction) return
            scopeProvider.mainScope.launch(scopeProvider.backgroundDispatcher) {
                ProcessFrameCoroutine(this@DocFinderClient, frame, cameraSettings, extractionArea)()
            }
        }
    }

    /**
     * False while the corner classifier is null, whether init has not run or failed, and otherwise
     * whatever its isActive reports.
     */
    override fun shouldFeed(): Boolean {
        synchronized(lock) {
            return cornerClassifier?.isActive == true
        }
    }

    /**
     * Thread count is fixed at 4. The init timeout comes from the DocfinderSettingsModel in the
     * data manager rather than the constructor settings, and defaults to 5000 ms when either is
     * absent.
     */
    private fun createClassifier(model: CDNEncryptedEntry, device: Classifier.Device): Classifier {
        val startTs = SystemClock.uptimeMillis()

        val numThreads = 4
        Log.v(
            LOG_TAG, "Creating " + model + " classifier (device=%s, numThreads=%d) " + device + ", " + numThreads
        )
        val initTimeout = dataManager?.get(DocfinderSettingsModel::class.java)?.modelInitTimeoutInMs ?: 5000L
        val result = Classifier.create(context, model, numThreads, initTimeout)

        Log.v(LOG_TAG, "$model classifier creation time: ${SystemClock.uptimeMillis() - startTs}")

        return result
    }

    /**
     * Runs the crop coroutine on the background dispatcher and suspends the caller until the
     * bitmap is ready.
     */
    internal suspend fun convertFrameToBitmap(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect): Bitmap =
        withContext(scopeProvider.backgroundDispatcher) {
            FrameCropCoroutine(frame, cameraSettings, extractionArea)()
        }

    /**
     * Pads the detected document by 12% of its width and 32% of its height, split evenly on both sides.
     */
    internal fun determineDocumentCropArea(cornerPoints: CornerPoints): Rect {
        val two = 2f
        // Example: a 500 by 300 document gets 30 px on each side horizontally and 48 px above and
        // below, giving a 560 by 396 area.
        val horizontalPadding = cornerPoints.width * 0.12f / two
        val verticalPadding = cornerPoints.height * 0.32f / two
        Log.d(
            LOG_TAG,
            "Document Crop Area | Size: " + Size(
                (horizontalPadding * two + cornerPoints.width).toInt(),
                (two * verticalPadding + cornerPoints.height).toInt()
            )
        )
        // The rect is not clamped to any frame, so it can have negative or out-of-frame
        // coordinates. toInt truncates toward zero.
        return Rect(
            (cornerPoints.left - horizontalPadding).toInt(),
            (cornerPoints.top - verticalPadding).toInt(),
            (cornerPoints.right + horizontalPadding).toInt(),
            (cornerPoints.bottom + verticalPadding).toInt()
        )
    }

    internal fun dumpProcessingTimesDebugInfo() {
        // debug output is disabled (log level OFF)
    }

    /**
     * Maps eight relative coordinates (x/y pairs in [0, 1]) to four absolute corner points.
     * Returns empty corner points if the recognitions are incomplete or out of range.
     */
    internal fun getAbsoluteCornerPointsFromRelativeRecognitions(
        recognitions: List<Classifier.Recognition>,
        width: Int,
        height: Int,
        offsetX: Int,
        offsetY: Int
    ): CornerPoints {
        // Each recognition's confidence carries one coordinate: even indexes are x, odd indexes
        // are y. A size other than 8, or any value outside [0, 1], yields empty corner points.
        if (recognitions.size == 8 && recognitions.all { it.confidence in 0f..1f }) {
            val points = ArrayList<PointF>()
            for (i in 0 until 4) {
                val index = i * 2
                // Example: with width 400, offsetX 10 and an x value of 0.25, the point's x is
                // 0.25 * 400 + 10 = 110. Points keep the recognition order.
                points.add(
                    i,
                    PointF(
                        recognitions[index].confidence * width + offsetX,
                        recognitions[index + 1].confidence * height + offsetY
                    )
                )
            }
            return CornerPoints(points[0], points[1], points[2], points[3])
        }
        return CornerPoints()
    }

    internal fun logClassificationsDebugInfo(result: DocumentClassifierResult) {
        // debug output is disabled (log level OFF)
    }

    /**
     * Maps one processor state to zero or more extraction updates for the given image.
     */
    internal fun publishState(state: ProcessorState, image: DocFinderImage, cornerPoints: CornerPoints) {
        when (state) {
            is AlignmentProcessorState -> {
                // HoldStill sends the valid corners first, then the hold time. Valid sends no
                // corners. Every other alignment state sends the corners as invalid and may add
                // one hint below.
                if (state is AlignmentProcessorState.HoldStill) {
                    publishUpdate(
                        ExtractionUpdateInterface.build(DocFinderUpdateState.validCorners, cornerPoints.asList())
                    )
                    publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.holdStill, state.time))
                } else if (state !is AlignmentProcessorState.Valid) {
                    publishUpdate(
                        ExtractionUpdateInterface.build(DocFinderUpdateState.invalidCorners, cornerPoints.asList())
                    )
                }

                // Valid and HoldStill reach the else branch here and only log.
                when (state) {
                    is AlignmentProcessorState.CenterId ->
                        publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.centerId, null))

                    is AlignmentProcessorState.TooClose ->
                        publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.tooClose, null))

                    is AlignmentProcessorState.MoveCloser ->
                        publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.moveCloser, null))

                    is AlignmentProcessorState.HoldStraight ->
                        publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.holdStraight, null))

                    else -> Log.v(LOG_TAG, "Nothing to publish for state: $state")
                }
            }

            is ProcessorState.Finished -> publishUpdate(
                ExtractionUpdateInterface.build(
                    ExtractionUpdateState.shotTaken,
                    ExtractionResult(configuredPart, image.classifier, state.batchId)
                )
            )

            is FlashProcessorState.Flash -> publishUpdate(
                ExtractionUpdateInterface.build(ExtractionUpdateState.flash, state.requestedState)
            )

            is TiltedProcessorState.Tilt -> publishUpdate(
                ExtractionUpdateInterface.build(
                    ExtractionUpdateState.tilt,
                    IxrerexTiltState(state.currentAngle, state.targetAngle)
                )
            )

            is TiltedProcessorState.Skip -> publishUpdate(
                ExtractionUpdateInterface.build(
                    ExtractionUpdateState.skipImage,
                    ExtractionResult(configuredPart, image.classifier)
                )
            )

            else -> Log.v(LOG_TAG, "Nothing to publish for state: $state")
        }
    }

    /**
     * Suspends until the corner coroutine returns the raw recognitions that
     * getAbsoluteCornerPointsFromRelativeRecognitions expects.
     */
    internal suspend fun recognizeCorners(bitmap: Bitmap): List<Classifier.Recognition> =
        withContext(scopeProvider.backgroundDispatcher) {
            CornerDetectionCoroutine(this@DocFinderClient, bitmap)()
        }

    /**
     * Each entry becomes a "label;confidence;aboveThreshold" string under its key. The face
     * model's file is added, or null when the model or entry is missing.
     */
    internal fun reportDocumentClassification(result: DocumentClassifierResult) {
        val metaInfo = MetaInfo()
        for (entry in result.entries) {
            metaInfo.put(entry.key, "${entry.label};${entry.confidence};${entry.aboveThreshold}")
        }
        metaInfo.put("file", featureModel?.get(KEY_FACE_MODEL)?.file)
        Analytics.add(MobileEvents.misc(KEY_FACE_MODEL, metaInfo))
    }

    /**
     * Returns nothing; the classification coroutine handles its results through this client.
     */
    internal suspend fun runDocumentClassification(bitmap: Bitmap) {
        withContext(scopeProvider.backgroundDispatcher) {
            DocumentClassificationCoroutine(this@DocFinderClient, bitmap)()
        }
    }

    /**
     * Publishes skipImage for every image of a multi-image processor, or for the single image
     * otherwise. The queue removal below is positional, so callers must pass the processor at the
     * head of the queue.
     */
    internal fun skipProcessor(processor: ImageProcessorInterface) {
        if (processor is MultiImageProcessorInterface) {
            for (image in processor.images) {
                publishUpdate(
                    ExtractionUpdateInterface.build(
                        ExtractionUpdateState.skipImage,
                        ExtractionResult(configuredPart, image.classifier)
                    )
                )
            }
        } else {
            publishUpdate(
                ExtractionUpdateInterface.build(
                    ExtractionUpdateState.skipImage,
                    ExtractionResult(configuredPart, processor.image.classifier)
                )
            )
        }
        processorQueue.removeFirst()
    }
}
