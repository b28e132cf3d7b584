package com.jallelor.sdk.floating

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import com.jallelor.sdk.color.CaptureFrames
import com.jallelor.sdk.color.FrameAnalyzer
import com.jallelor.sdk.color.FrameData2
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.core.FrameHandler
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The preview's frame side of the capture: the frame handler's face rect, guide rects and face
 * position (through FaceFrameHandler) go out on the flows the screen draws from (the crop area,
 * the frame signals, the face point); each analysed frame goes to the face path's analyser.
 */
class FrameFlowProvider(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val analyser: FrameAnalyzer,
    pipeline: ConfigProvider,
    /** Whether a found face resets the check (the reset signal follows each face rect). */
    val buttonListener: ButtonState,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher) {

    fun interface ButtonState {
        fun isEnabled(): Boolean
    }

    /** Active: the guide rects reach the screen; enabled: every frame counts as confirmed by the user. */
    class FlowState(private val active: Boolean, private val enabled: Boolean) {
        fun isActive(): Boolean = active
        fun isEnabled(): Boolean = enabled
    }

    val frameDataFlow = MutableSharedFlow<FrameData2>(replay = 1)
    val signalFlow = MutableSharedFlow<CaptureFrames.FrameSignals>(extraBufferCapacity = 16)
    private val points = MutableSharedFlow<CaptureFrames.NormalizedPoint>(extraBufferCapacity = 16)
    private val frameStates = MutableSharedFlow<Int>(replay = 1)
    private val state = MutableStateFlow(FlowState(active = true, enabled = false))
    private val handler = MutableStateFlow<FrameHandler?>(null)
    private var canvas: Size? = null
    // Each frame handler set reports to it.
    private val listener = FaceFrameHandler(this, pipeline)

    fun context(): Context = context

    fun lifecycleOwner(): LifecycleOwner = lifecycleOwner

    fun canvasSize(): Size? = canvas

    fun setCanvasSize(size: Size) {
        canvas = size
    }

    fun setFrameHandler(frameHandler: FrameHandler) {
        frameHandler.listener = listener
        handler.value = frameHandler
    }

    fun frameStateFlow(): MutableSharedFlow<Int> = frameStates

    fun pointFlow(): MutableSharedFlow<CaptureFrames.NormalizedPoint> = points

    fun observeFrames(): MutableSharedFlow<CaptureFrames.FrameSignals> = signalFlow

    fun flowState(): FlowState = state.value

    fun setFlowState(active: Boolean, enabled: Boolean) {
        state.value = FlowState(active, enabled)
    }

    fun faceFrameAnalyser(): FrameAnalyzer = analyser

    fun updateFaceRect(rect: Rect, faceBounds: RectF) {
        launch(block = CaptureFrameLambda(this, rect, faceBounds))
    }

    // The four rects go out only together.
    fun updateGuideRects(firstRect: Rect?, secondRect: Rect?, thirdRect: Rect?, fourthRect: Rect?) {
        if (firstRect == null || secondRect == null || thirdRect == null || fourthRect == null) return
        launch { emitRects(this@FrameFlowProvider, firstRect, secondRect, thirdRect, fourthRect) }
    }

    fun updatePosition(x: Double, y: Double) {
        launch(block = PointEmitLambda(this, x, y))
    }

    /** The frame handler, once one is set (awaitSession's suspend form). */
    suspend fun frameHandler(): FrameHandler =
        suspendCoroutineUninterceptedOrReturn<Any?> { awaitSession(null, null, null, it) } as FrameHandler

    /**
     * Suspends until a frame handler is set and gives it. Called in the compiled form: the three
     * arguments are the call's saved locals (null when ResumeContinuation re-enters it).
     */
    fun awaitSession(first: Any?, second: Any?, third: Any?, continuation: Continuation<Any?>): Any? {
        if (continuation is ResumeContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label = continuation.label and Int.MAX_VALUE
            @Suppress("UNCHECKED_CAST")
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        val resume = continuation as? ResumeContinuation ?: ResumeContinuation(this, continuation)
        return suspend { handler.filterNotNull().first() }.startCoroutineUninterceptedOrReturn(resume)
    }
}
