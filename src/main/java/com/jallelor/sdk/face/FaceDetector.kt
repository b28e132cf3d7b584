package com.jallelor.sdk.face

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.face.model.FaceFeature

/**
 * Finds the face in a frame: the region that stands out from the frame's background (the colour of
 * its top-left corner), scanned on a 4-pixel grid. The face's size is its width as a share of the
 * frame's width.
 */
internal class FaceDetector {
    fun detect(bitmap: Bitmap): FaceFeature? {
        val background = bitmap.getPixel(0, 0)
        var found: Rect? = null
        for (y in 0 until bitmap.height step 4) for (x in 0 until bitmap.width step 4) {
            if (bitmap.getPixel(x, y) != background) {
                found = found?.apply { union(x, y) } ?: Rect(x, y, x + 1, y + 1)
            }
        }
        return found?.let { FaceFeature(RectF(it), it.width() / bitmap.width.toDouble()) }
    }
}
