package app.nms

import app.geometry.boxToRectF
import kotlin.math.max
import kotlin.math.min

/**
 * Hard non-maximum suppression: boxes are taken from the highest score down, each dropped when it
 * overlaps a box already taken by more than [iouThreshold] (intersection over union); at most
 * [limit] indices are returned when a limit is given.
 */
fun nonMaxSuppression(boxes: Array<FloatArray>, scores: FloatArray, iouThreshold: Float, limit: Int?): List<Int> {
    val selected = ArrayList<Int>()
    for (candidate in scores.indices.sortedByDescending { scores[it] }) {
        if (limit != null && selected.size >= limit) break
        val rect = boxToRectF(boxes[candidate])
        if (selected.none { iou(rect, boxToRectF(boxes[it])) > iouThreshold }) selected.add(candidate)
    }
    return selected
}

private fun iou(a: android.graphics.RectF, b: android.graphics.RectF): Float {
    val overlap = max(0f, min(a.right, b.right) - max(a.left, b.left)) *
        max(0f, min(a.bottom, b.bottom) - max(a.top, b.top))
    val union = a.width() * a.height() + b.width() * b.height() - overlap
    return if (union <= 0f) 0f else overlap / union
}
