package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.CaptureFrames
import com.jallelor.sdk.color.CollectionOwner
import com.jallelor.sdk.color.FrameData2
import com.jallelor.sdk.result.CallResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The capture's frame signals and face verdicts, run by their pieces: each signal goes through
 * FlowCollectLambda and FlowEmitter to EmitLambda (the debug overlay, the vibrations, the end of
 * the check), each analysed frame through LaunchCollector to [results], and the face's bounds,
 * the preview's size and the frame's rotation through FrameCollectLambda as the crop area. The
 * events go to [screen] (the capture session's FlowOwner); [stage] is where the check is.
 */
class FlowHolder(
    private val signals: Flow<CaptureFrames.FrameSignals>,
    private val frames: Flow<CollectionOwner.Frame2?>,
    private val bounds: Flow<FrameData2?>,
    private val previewSize: Flow<Size?>,
    private val rotation: Flow<Int?>,
    internal val screen: FlowOwner,
    private val results: (CallResult?) -> Unit,
) : CoroutineScope {

    override val coroutineContext = SupervisorJob() + Dispatchers.Default

    enum class Stage { LIVENESS_FINISH }

    var stage: Stage? = null
        private set

    /** Starts the pieces; they run until [stop]. */
    fun start() {
        launch { FlowCollectLambda(this@FlowHolder).invoke(this) }
        launch { frames.collect(LaunchCollector(this, this@FlowHolder)) }
        launch { FrameCollectLambda(this@FlowHolder)(this) }
    }

    fun stop() = cancel()

    fun flowFor(): Flow<CaptureFrames.FrameSignals> = signals

    fun secondarySource(): Flow<Size?> = previewSize

    fun tertiarySource(): Flow<Int?> = rotation

    companion object {
        @JvmStatic
        fun createFlow(owner: FlowHolder): Flow<CaptureFrames.FrameSignals> = owner.signals

        @JvmStatic
        fun primarySource(owner: FlowHolder): Flow<FrameData2?> = owner.bounds

        @JvmStatic
        fun postEvent(owner: FlowHolder, event: Animations) = owner.screen.send(event)

        @JvmStatic
        fun setStage(owner: FlowHolder, stage: Stage) {
            owner.stage = stage
        }

        @JvmStatic
        fun onResult(owner: FlowHolder, result: CallResult?) = owner.results(result)
    }
}
