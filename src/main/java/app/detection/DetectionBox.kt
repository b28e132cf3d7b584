/*
 * Holds one detection: rectangle, confidence score and integer class label.
 */
package app.detection

import android.graphics.RectF

data class DetectionBox(
    val rect: RectF,
    val confidence: Float,
    val label: Int,
)
