package com.jallelor.sdk.floating

import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraFrame

/** How FrameProcessor takes a frame's bitmap: the scale of one sample per scale x scale block (1 = whole). */
internal fun conversionOptions(): Int = 1

internal fun CameraFrame.toBitmap(scale: Int): Bitmap = if (scale <= 1) bitmap else getThumbnail(scale)
