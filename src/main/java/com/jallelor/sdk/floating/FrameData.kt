package com.jallelor.sdk.floating

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.result.CallResult

/** One frame of the face path as FrameTracker queues it: its index on the path, whether that is the last, its step in the index. */
data class FrameData(
    val frame: CameraFrame,
    val bitmap: Bitmap,
    val feature: FaceFeature?,
    val userTransform: RectF,
    val callResult: CallResult,
    val index: Int,
    val isLast: Boolean,
    val count: Int,
)
