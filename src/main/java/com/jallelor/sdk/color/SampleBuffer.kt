package com.jallelor.sdk.color

import android.graphics.RectF
import com.jallelor.sdk.core.Config
import com.jallelor.sdk.floating.FacePoint
import com.jallelor.sdk.video.CaptureImage

/**
 * One recorded video chunk with what the upload sends beside it: the payload of
 * Message.VideoFrame.
 */
class SampleBuffer(
    val imageData: ByteArray,
    val timestamp: Long,
    val points: List<FacePoint>?,
    val faceBounds: RectF?,
    val cropBounds: RectF?,
    val extraData: ByteArray?,
    val frameInfo: CaptureImage,
    val cameraInfo: Config,
    val frameFlag: Boolean
)
