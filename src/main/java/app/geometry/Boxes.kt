package app.geometry

import android.graphics.RectF

/** A box as four values: x, y, width and height for anchors; left, top, right and bottom for detections. */
fun boxOf(x: Float, y: Float, width: Float, height: Float): FloatArray = floatArrayOf(x, y, width, height)

/** Clamps every value into [min]..[max], in place. */
fun FloatArray.clampValues(min: Float, max: Float) {
    for (i in indices) this[i] = this[i].coerceIn(min, max)
}

/** The rectangle of a box held as left, top, right and bottom. */
fun boxToRectF(box: FloatArray): RectF = RectF(box[0], box[1], box[2], box[3])
