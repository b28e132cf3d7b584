package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.color.CameraResult
import com.jallelor.sdk.color.CaptureFrames
import com.jallelor.sdk.color.Frame2
import com.jallelor.sdk.core.FrameHandler
import com.jallelor.sdk.core.Tracker
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** One camera frame as the preview hands it on: its data, its orientation and its error flag. */
class FrameEvent(private val frame: CameraFrame, private val orientation: Orientation?, private val errorCode: Boolean) {
    fun getFrameData(): CameraFrame = frame
    fun getOrientation(): Orientation? = orientation
    fun getErrorCode(): Boolean = errorCode

    /** The frame whose orientation the controller keeps as the last one seen. */
    fun getJvmOrient(): CameraFrame = frame
}

/**
 * Fans the camera's frame events out (FlowEmitter): once a frame handler is set, each frame goes
 * to the video (frameFlow), its orientation to the metering (meteringFlow) and its error flag to
 * the frame signals (errorFlow); the last frame is kept with the handler's orientation.
 */
internal class FloatingController(
    frames: Flow<FrameEvent>,
    private val tracker: Tracker = Tracker(),
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher) {
    val frameFlow = MutableSharedFlow<Frame2>(extraBufferCapacity = 16)
    val meteringFlow = MutableSharedFlow<CameraResult>(extraBufferCapacity = 16)
    val errorFlow = MutableSharedFlow<CaptureFrames.FrameSignals>(extraBufferCapacity = 16)

    @Volatile
    var frameHandler: FrameHandler? = null

    @Volatile
    var lastFrame: CameraFrame? = null
        private set

    @Volatile
    var orientation: Orientation? = null
        private set

    init {
        launch { frames.collect(FlowEmitter(this@FloatingController)) }
    }

    fun getTracker(): Tracker = tracker

    fun setJvmOrient(frame: CameraFrame, orientation: Orientation) {
        lastFrame = frame
        this.orientation = orientation
    }
}
