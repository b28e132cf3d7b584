/*
 * Runs face analysis as a coroutine scope that rebuilds its frame analyzer from the latest camera
 * and config and forwards analyzer events and errors onto one shared event channel. Construction
 * launches two collectors and starts the light sensor, and doStop stops the sensor again. Until a
 * camera and a config have both arrived there is no analyzer, so the analysis getters and
 * analyzeFrame return null, while lightLux is read from the sensor regardless.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch as d
import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.analysis.FaceAnalyzerImpl
import com.jallelor.sdk.analysis.FrameAnalyzer
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.color.FaceAnalyzer
import com.jallelor.sdk.color.CameraOutcome.ErrorWrapper
import com.jallelor.sdk.config.FaceConfig
import com.jallelor.sdk.core.FaceConfigAdapter
import com.jallelor.sdk.core.ProcessorCallback
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.result.AnalysisResult
import com.jallelor.sdk.sensor.LightSensorListener
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.config.faceDetectConfig
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.flow.combine as F
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull as y
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.CoroutineContext

internal class FaceAnalysisScope(
    private val context: Context,
    private val configFlow: StateFlow<ConfigProvider?>,
    private val eventChannel: MutableSharedFlow<Any>,
    private val cameraFlow: StateFlow<CameraApi?>,
    private val processorFlow: StateFlow<Any>,
    private val faceCfg: FaceConfig,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher), FaceAnalyzer {

    private val lightSensor = LightSensorListener(context)
    private var frameAnalyzer: FrameAnalyzer? = null

    private val processorCallback =
        object : ProcessorCallback {
            override fun onFrameAnalysed(analysis: AnalysisResult) {
                eventChannel.tryEmit(analysis)
            }
        }

    init {
        // combine waits until both non-null flows have emitted, then fires again on each later
        // change of either, so every camera or config change replaces the analyzer.
        d {
            cameraFlow.y()
                .F(configFlow.y()) { camera, config -> camera to config }
                .collect { createAnalyzer() }
        }

        d {
            // Uses suspending emit, so this collector waits when the shared flow has no room
            // instead of dropping the event.
            processorFlow
                .collect { event -> eventChannel.emit(event) }
        }

        // Started at construction and stopped only in doStop, so lightLux has readings as soon as
        // the scope exists.
        lightSensor.startSensor()
    }

    // Builds a new analyzer once both the camera and the config are available
    private fun createAnalyzer() {
        // Reads the flows' current values rather than the combined pair; if either is null, the
        // previous analyzer is kept.
        val camera = cameraFlow.value ?: return
        val config = configFlow.value ?: return
        frameAnalyzer =
            FaceAnalyzerImpl(
                context,
                camera,
                config.faceDetectConfig,
                ProcessorListener(this),
                FaceConfigAdapter(faceCfg)
            )
    }

    /**
     * Returns null until the first analyzer is built.
     */
    override fun analyzeFrame(bitmap: Bitmap, faceFeature: FaceFeature?): AnalysisResult? =
        frameAnalyzer?.analyzeFrame(bitmap, faceFeature)

    override val frameAnalysis: Bitmap?
        get() = frameAnalyzer?.frame

    override val score: Double?
        get() = frameAnalyzer?.score

    override val lightLux: Float
        get() = lightSensor.lightLux

    override val label: String?
        get() = frameAnalyzer?.label

    override fun handleCoroutineException(context: CoroutineContext, throwable: Throwable) {
        // Reports the failure to event-channel listeners before the base scope handles it; tryEmit
        // does not suspend and returns false if the flow has no room.
        eventChannel.tryEmit(ErrorWrapper(throwable))
        super.handleCoroutineException(context, throwable)
    }

    override fun doStop() {
        lightSensor.stopSensor()
    }

    // The pieces' side: the event channel (CollectLambda, ObserveLambda), the analyzer's
    // start/stop (ProcessorListener) and the analyzer the camera's events go to.
    internal val channel: MutableSharedFlow<Any> get() = eventChannel

    internal val flow: Flow<Any> get() = processorFlow

    internal val observer = AnalysisObserver()

    internal fun currentAnalyzer(): FrameAnalyzer? = frameAnalyzer

    /** Tells the channel the analysis is on or off, then has its listeners read it again. */
    internal inner class AnalysisObserver {
        fun observeAnalysis(enabled: Boolean) {
            // The two blocks are launched as separate coroutines in this scope, so on the default
            // dispatcher they can run concurrently.
            d(block = CollectLambda(this@FaceAnalysisScope, enabled))
            d(block = ObserveLambda(this@FaceAnalysisScope))
        }
    }

    companion object {
        /**
         * The analysis's verdicts, read by number (flow/LaunchCollector): case 1 (a + b) is a
         * frame's CallResult (null when the frame was not analysed).
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
            if (a + b == 1) (args[0] as com.jallelor.sdk.color.CollectionOwner.Frame2).analysis?.status else null
    }
}
