package com.jallelor.sdk.color

import android.util.Size
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.Orientation

/** A frame on its way into the video (floating.CaptureSession's ValueCollector encodes the data frames). */
sealed class Frame2 {
    /** A camera frame: its data, whether it is mirrored, the preview's size and its orientation. */
    class DataFrame(val frameData: CameraFrame, val flipped: Boolean, val previewSize: Size, val orientation: Orientation?) : Frame2()
}
