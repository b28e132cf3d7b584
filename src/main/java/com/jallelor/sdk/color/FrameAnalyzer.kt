package com.jallelor.sdk.color

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.result.CallResult

/**
 * Takes each analysed frame of the face path (floating.FrameTracker keeps the best of each index)
 * and says how the path goes on: the result the frame had, or END_FACE_PATH once it is collected.
 */
interface FrameAnalyzer {
    fun analyzeFrame(
        frame: CameraFrame,
        bitmap: Bitmap,
        feature: FaceFeature?,
        userTransform: RectF,
        oldCallResult: CallResult,
        orientation: Int,
        faceImageHeight: Int,
        faceImageStride: Int,
        isUserConfirmation: Boolean,
        timestamp: Int
    ): CallResult

    /** The same call under the name floating.FaceFrameHandler uses. */
    fun analyse(
        frame: CameraFrame, bitmap: Bitmap, feature: FaceFeature?, userTransform: RectF, oldCallResult: CallResult,
        orientation: Int, faceImageHeight: Int, faceImageStride: Int, isUserConfirmation: Boolean, timestamp: Int
    ): CallResult = analyzeFrame(frame, bitmap, feature, userTransform, oldCallResult, orientation,
        faceImageHeight, faceImageStride, isUserConfirmation, timestamp)
}
