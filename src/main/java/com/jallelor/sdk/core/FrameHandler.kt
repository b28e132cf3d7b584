package com.jallelor.sdk.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.result.CallResult

/**
 * Places the camera's frames on the preview canvas: the face found in a frame goes to the listener
 * as a rect in canvas pixels and its centre as a 0..1 position, then the frame itself with the
 * canvas's mask area for analysis. Built anew for each preview size and orientation
 * (floating.PreviewSetupCollector).
 */
class FrameHandler(
    private val context: Context,
    private val cameraSource: CameraController,
    private val frameTargetSize: Size,
    private val canvasSize: Size,
    private val maskProportion: Float,
    private val lifecycleOwner: LifecycleOwner,
    private val orientation: Orientation,
) {
    interface FrameListener {
        fun onFaceRectChanged(faceRect: Rect, faceBounds: RectF)
        fun onGuideRectsChanged(firstRect: Rect?, secondRect: Rect?, thirdRect: Rect?, fourthRect: Rect?)
        fun onPositionChanged(x: Double, y: Double)
        fun processFrame(cameraFrame: CameraFrame, frameImage: Bitmap, faceFeature: FaceFeature?, bounds: RectF, sessionCallResult: CallResult, frameMirrorValue: Int, frameRotationAngle: Int, frameIndex: Int): CallResult
    }

    var listener: FrameListener? = null

    /** The handler's state for the screen: 0 when the camera stands upright, else 1 plus the orientation's order. */
    fun getPreviewSize(): Size = frameTargetSize

    fun getOrientation(): Orientation = orientation

    fun stateCode(): Int = if (orientation.isValid) 0 else 1 + orientation.ordinal

    /**
     * One analysed frame: the face (if any) scaled from the frame to the canvas goes to the
     * listener, then the frame with the mask area; what the listener says comes back.
     */
    fun onFrame(cameraFrame: CameraFrame, frameImage: Bitmap, faceFeature: FaceFeature?, callResult: CallResult, frameIndex: Int): CallResult {
        val listener = listener ?: return callResult
        val sx = canvasSize.width.toFloat() / frameTargetSize.width
        val sy = canvasSize.height.toFloat() / frameTargetSize.height
        faceFeature?.bounds?.let { face ->
            val bounds = RectF(face.left * sx, face.top * sy, face.right * sx, face.bottom * sy)
            listener.onFaceRectChanged(Rect().also { bounds.roundOut(it) }, bounds)
            listener.onPositionChanged(face.centerX().toDouble() / frameTargetSize.width, face.centerY().toDouble() / frameTargetSize.height)
        }
        // The mask: the canvas's centred square of maskProportion of its width.
        val w = canvasSize.width * maskProportion
        val mask = RectF((canvasSize.width - w) / 2, (canvasSize.height - w) / 2, (canvasSize.width + w) / 2, (canvasSize.height + w) / 2)
        val mirror = if (cameraSource.lensFacing == LensFacing.FRONT) 1 else 0
        return listener.processFrame(cameraFrame, frameImage, faceFeature, mask, callResult, mirror, cameraSource.sensorOrientation ?: 0, frameIndex)
    }
}
