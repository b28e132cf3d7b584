/*
 * Relays face-tracking callbacks from a frame handler to the owning FrameFlowProvider and runs
 * per-frame analysis through it. Face rect, guide rect and position callbacks are each started as
 * a coroutine with owner.launch, so the callback returns before the owner's update method runs.
 * processFrame, unlike those callbacks, runs synchronously and returns the owner's analyser result
 * directly. It combines the owner's flow state with the pipeline config state.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.launch
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.result.CallResult
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.core.FrameHandler
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.config.currentState
import com.jallelor.sdk.face.model.FaceFeature

internal class FaceFrameHandler(
    private val owner: FrameFlowProvider,
    private val pipeline: ConfigProvider
) : FrameHandler.FrameListener {

    override fun onFaceRectChanged(faceRect: Rect, faceBounds: RectF) {
        notifyRectUpdated(faceRect, faceBounds)
    }

    private fun applyFaceRect(rect: Rect, faceBounds: RectF) {
        owner.updateFaceRect(rect, faceBounds)
    }

    private fun notifyRectUpdated(faceRect: Rect, faceBounds: RectF) {
        // The face rect is forwarded whatever the flow state, unlike the guide rects below.
        owner.launch { applyFaceRect(faceRect, faceBounds) }
    }

    override fun onGuideRectsChanged(firstRect: Rect?, secondRect: Rect?, thirdRect: Rect?, fourthRect: Rect?) {
        notifyRectsChanged(firstRect, secondRect, thirdRect, fourthRect)
    }

    private fun applyGuideRects(firstRect: Rect?, secondRect: Rect?, thirdRect: Rect?, fourthRect: Rect?) {
        owner.updateGuideRects(firstRect, secondRect, thirdRect, fourthRect)
    }

    private fun notifyRectsChanged(firstRect: Rect?, secondRect: Rect?, thirdRect: Rect?, fourthRect: Rect?) {
        // Flow state is checked when the callback fires, not when the coroutine runs, so guide
        // rects that arrive while the flow is inactive are dropped rather than queued.
        if (owner.flowState().isActive()) {
            owner.launch { applyGuideRects(firstRect, secondRect, thirdRect, fourthRect) }
        }
    }

    private fun applyPosition(x: Double, y: Double) {
        owner.updatePosition(x, y)
    }

    private fun notifyPositionChanged(x: Double, y: Double) {
        // Each position change starts its own coroutine, so the order in which several updates
        // apply depends on the owner's coroutine context.
        owner.launch { applyPosition(x, y) }
    }

    override fun onPositionChanged(x: Double, y: Double) {
        notifyPositionChanged(x, y)
    }

    override fun processFrame(cameraFrame: CameraFrame, frameImage: Bitmap, faceFeature: FaceFeature?, bounds: RectF, sessionCallResult: CallResult, frameMirrorValue: Int, frameRotationAngle: Int, frameIndex: Int): CallResult {
        return analyseFrame(cameraFrame, frameImage, faceFeature, bounds, sessionCallResult, frameMirrorValue, frameRotationAngle, frameIndex)
    }

    /**
     * Passes every frame argument through unchanged and appends two values: the required flag and
     * the pipeline level.
     */
    private fun analyseFrame(cameraFrame: CameraFrame, frameImage: Bitmap, faceFeature: FaceFeature?, bounds: RectF, sessionCallResult: CallResult, frameMirrorValue: Int, frameRotationAngle: Int, frameIndex: Int): CallResult {
        val faceFrameUpdateAnalyser = owner.faceFrameAnalyser()
        val flowState = owner.flowState()
        // the pipeline state is only consulted when the flow state does not already enable it
        val isConnectedPinRequired = if (flowState.isEnabled()) true else pipeline.currentState().isReady()
        // The state is read again here only to supply its level.
        val pipelineState = pipeline.currentState()
        return faceFrameUpdateAnalyser.analyse(
            cameraFrame, 
            frameImage, 
            faceFeature, 
            bounds, 
            sessionCallResult, 
            frameMirrorValue, 
            frameRotationAngle, 
            frameIndex, 
            isConnectedPinRequired, 
            pipelineState.level()
        )
    }
}
