/*
 * Builds a camera session from the face and blur settings, hands its preview sizes, api and state
 * to the sink and flows, and forwards texture updates to the camera. Two collectors run in this
 * scope: one passes pending outcomes to a CameraErrorCollector, the other sends each Event.Frame
 * texture to the camera. Coroutine failures go out on closeChannel as a CameraError, and stopping
 * closes the camera before releasing the stored texture.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import android.util.Size
import android.graphics.SurfaceTexture
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.cameray.CameraSessionBuilder
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.color.CameraResult
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.color.CameraOutcome
import com.jallelor.sdk.color.CaptureView
import com.jallelor.sdk.color.ColorEvent
import com.jallelor.sdk.config.FaceConfig
import com.jallelor.sdk.core.ProcessorCallback
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.pipeline.FrameSink
import com.jallelor.sdk.preview.IntervalTimer
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.CoroutineContext

internal class FlowOwner(
    val context: Context,
    private val previewState: MutableStateFlow<CameraOpenState?>,
    private val stateFlow: MutableStateFlow<Size?>,
    private val eventFlow: StateFlow<Event?>,
    val errorChannel: MutableSharedFlow<CameraFrame>,
    val frameChannel:  MutableSharedFlow<ColorEvent>,
    val listener: FrameSink,
    private val resultFlow: MutableStateFlow<CameraApi>,
    private val pendingFlow: Flow<CameraOutcome>,
    val closeChannel: MutableSharedFlow<CameraResult>,
    blurOptions: BlurOptions.Config,
    faceConfig: FaceConfig,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher), CaptureView {
    /**
     * Set only by onFrameAvailable and cleared in doStop once the camera has closed.
     */
    private var surfaceTexture: SurfaceTexture? = null
    val frameCache = IntervalTimer()
    /**
     * Must stay above camera: property initializers run in declaration order, and the builder
     * receives this callback.
     */
    private val callback = FlowCameraCallback(this)

    init {
        launch {
            pendingFlow.collect(CameraErrorCollector(this@FlowOwner))
        }
    }

    companion object {
        /**
         * Only stores the texture and does not forward it to the camera; doStop later releases it.
         */
        fun onFrameAvailable(owner: FlowOwner, surfaceTexture: SurfaceTexture) {
            owner.surfaceTexture = surfaceTexture
        }
        fun onFrameReleased(owner: FlowOwner, surfaceTexture: SurfaceTexture) = owner.onTextureUpdated(surfaceTexture)
    }

    private fun onTextureUpdated(surfaceTexture: SurfaceTexture) {
        camera.onTextureUpdated(surfaceTexture)
    }

    val camera = CameraSessionBuilder(
        faceConfig,
        callback,
        ProcessorCallback(faceConfig),
        *when (blurOptions.facing){
            BlurOptions.Facing.FRONT -> arrayOf(LensFacing.FRONT)
            else -> arrayOf(LensFacing.EXTERNAL, LensFacing.BACK)
        }
    ).build(context).also {
            listener.setPreviewSizes(it.previewSizes())
            listener.setCameraListener(it.api())
            resultFlow.value = it.api()
            previewState.value = it.state()
        }

    init {
        launch {
            // Null and non-Frame events are ignored.
            eventFlow.collect(object : FlowCollector<Event?> {
                override suspend fun emit(value: Event?) {
                    when (value) {
                        is Event.Frame -> onTextureUpdated(value.texture)
                        else -> {}
                    }
                }
            })
        }
    }

    override fun doStop() {
        // The texture is released only inside the close callback, after the session ends; if
        // release throws, the field is not cleared.
        camera.close {
            try {
                surfaceTexture?.release()
                surfaceTexture = null
            } catch (e: Exception) {
                // Failures while releasing the texture are ignored
            }
        }
    }

    override fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        // tryEmit never suspends and drops the result when the flow cannot take it at once.
        closeChannel.tryEmit(CameraResult.CameraError(CameraException(context, throwable)))
        super.handleCoroutineException(coroutineContext, throwable)
    }

    // The preview size the camera picks (FrameSizeCollector), and its pieces' launches.
    fun getPreviewState(): MutableStateFlow<Size?> = stateFlow
    /**
     * Launches the block in this owner's scope, passes it that coroutine's scope, and returns the
     * Job.
     */
    fun d(block: suspend (CoroutineScope) -> Unit) = launch { block(this) }
}
