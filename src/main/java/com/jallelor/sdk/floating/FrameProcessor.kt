/*
 * Turns camera frames into cropped bitmaps, runs face-feature detection on each and hands the
 * result to a subclass through processBitmap. An init-time collector caches the latest orientation
 * from resultFlow, and frames are skipped until one arrives. captureFrame uses a counter so that
 * one chosen call starts processFrameData. The detected feature is published on stateFlow, and
 * JalleLorException failures are sent to errorFlow as ErrorEvent.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.color.FeatureDetector
import com.jallelor.sdk.component.FrameHandler
import com.jallelor.sdk.color.EmitSignal
import com.jallelor.sdk.color.EmitSignal.ErrorEvent
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.config.isFrameUpdateEnabled
import com.jallelor.sdk.core.Tracker
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.BitmapCropper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal abstract class FrameProcessor(
    private val appContext: Context,

    private val cameraController: CameraController,
    private val settings: ConfigProvider,
    private val frameAnalyzer: FeatureDetector,
    private val resultFlow: StateFlow<Orientation?>,
    private val errorFlow: MutableSharedFlow<EmitSignal>,
    private val stateFlow: MutableSharedFlow<FaceFeature?>,
    private val progressFlow: MutableSharedFlow<Any?>,
    private val featureFlow: MutableStateFlow<Any?>,

    dispatcher: CoroutineDispatcher,
) : BaseCoroutineScope(dispatcher), FrameHandler {

    data class ProcessedFrame(
        val faceFeature: FaceFeature?,
        val bitmapBoundsRect: Rect
    )

    protected val frameBuffer = Tracker()

    /**
     * Counts captureFrame calls. It is private, so only captureFrame changes it, and it is never
     * reset.
     */
    private var lockState = 0

    /**
     * Written only by the collector in init. It stays null until resultFlow emits a non-null
     * value.
     */
    internal var currentOrientation: Orientation? = null

    internal val croppedFrames get() = frameBuffer.croppedFrames

    init {
        // filterNotNull means a later null emission keeps the previous orientation instead of
        // clearing it.
        launch { resultFlow.filterNotNull().collect { orientation -> currentOrientation = orientation } }
    }

    /**
     * With processId 3, the first two calls do nothing, the third may process, and later calls
     * skip because the count has passed 3.
     */
    protected fun captureFrame(cameraFrame: CameraFrame, processId: Int) {
        // Only the frame whose running count reaches processId gets processed
        if (++lockState == processId) {
            // The counter has already moved past processId here, so a frame skipped while updates
            // are disabled is never retried.
            if (!settings.isFrameUpdateEnabled()) return
            // Runs in this scope, so the ProcessedFrame returned by processFrameData is discarded
            // on this path.
            launch {
                processFrameData(cameraFrame)
            }
        }
    }

    abstract suspend fun processBitmap(
        cameraFrame: CameraFrame,
        bitmap: Bitmap,
        faceFeature: FaceFeature?
    )

    override fun handleCoroutineException(context: CoroutineContext, error: Throwable) {
        // tryEmit is used because this handler is not a suspend function. Its Boolean result is
        // ignored.
        errorFlow.tryEmit(
            ErrorEvent(
                UnexpectedErrorException(
                    appContext,
                    error
                )
            )
        )
        super.handleCoroutineException(context, error)
    }

    protected suspend fun handleError(exception: JalleLorException) {
        errorFlow.emit(ErrorEvent(exception))
    }

    protected suspend fun processFrameData(cameraFrame: CameraFrame): ProcessedFrame? {

        // A frame that arrives before any orientation is dropped silently, without any error being
        // reported.
        val orientation = currentOrientation ?: return null

        // The frame is converted to a bitmap and then cropped for the cached orientation. A null
        // crop is reported as an error and the frame is abandoned.
        val bitmap: Bitmap = BitmapCropper.crop(
            cameraFrame.toBitmap(
                conversionOptions()
            ), orientation
        ) ?: run {
            handleError(
                UnexpectedErrorException(
                    appContext,
                    "Bitmap can not be null"
                )
            )
            return null
        }

        val faceFeature: FaceFeature? = frameAnalyzer.detect(bitmap)
        // Publishing happens in its own coroutine, so processBitmap does not wait on stateFlow
        // subscribers.
        launch { stateFlow.emit(faceFeature) }

        // Only JalleLorException is caught and reported here; any other throwable escapes to
        // handleCoroutineException and is wrapped as UnexpectedErrorException.
        try {
            processBitmap(cameraFrame, bitmap, faceFeature)
        } catch (exception: JalleLorException) {
            exception.printStackTrace()
            handleError(exception)
        }

        // The bounds describe the cropped bitmap. For example, a 480×640 crop gives Rect(0, 0,
        // 480, 640).
        val boundsRect = Rect(0, 0, bitmap.width, bitmap.height)
        return ProcessedFrame(faceFeature, boundsRect)

    }
}
