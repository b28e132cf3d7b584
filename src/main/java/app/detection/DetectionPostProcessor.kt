/*
 * Turns per-anchor class scores and box locations into labeled rectangles, and arranges detected
 * boxes for reading. `detect` thresholds each class column and runs non-max suppression on the
 * survivors. `filterAlignedBoxes` orders results either as a 4x4 grid or as one left-to-right
 * line. `reorderLocations` regroups a flat two-level location tensor column by column. The
 * functions share no state.
 */
package app.detection

import app.arrays.indicesMatching
import app.arrays.transposed
import app.arrays.valuesAt
import app.geometry.boxToRectF
import app.nms.nonMaxSuppression
import kotlin.math.abs

fun detect(
    scores: Array<FloatArray>,
    boxes: Array<FloatArray>,
    scoreThreshold: Float,
    nmsThreshold: Float,
    maxResultsPerClass: Int?,
    classifierToLabel: (Int) -> Number
): List<DetectionBox> {
    val detectedBoxes = ArrayList<DetectionBox>()
    // After transposing, each iterated array holds one class's score for every anchor, and its
    // index is the classifier id.
    for ((classifierId, confidence) in scores.transposed().withIndex()) {
        // Column 0 is skipped, so classifier id 0 never yields a detection.
        if (classifierId != 0) {
            val candidatesIdx = confidence.indicesMatching { it >= scoreThreshold }
            if (candidatesIdx.isNotEmpty()) {
                val filteredConfidence = confidence.valuesAt(candidatesIdx)
                // Box rows are picked by the same anchor indices as the scores, so `boxes` must
                // follow the score rows' anchor order.
                val filteredLocations = Array(candidatesIdx.size) { boxes[candidatesIdx[it]] }
                // The returned indices point into the filtered arrays, not the original anchor
                // list.
                nonMaxSuppression(filteredLocations, filteredConfidence, nmsThreshold, maxResultsPerClass).forEach { predictedIdx ->
                    val rect = boxToRectF(filteredLocations[predictedIdx])
                    val boxConfidence = filteredConfidence[predictedIdx]
                    // The label `Number` is converted with `toInt`, so any fractional part is
                    // dropped.
                    val label = classifierToLabel(classifierId).toInt()
                    detectedBoxes.add(DetectionBox(rect, boxConfidence, label))
                }
            }
        }
    }
    return detectedBoxes
}

fun filterAlignedBoxes(detectedBoxes: List<DetectionBox>, ratio: Float): List<DetectionBox> {
    if (detectedBoxes.isEmpty()) return detectedBoxes

    val centerYs = detectedBoxes.map { it.rect.centerY() }.sorted()
    val heights = detectedBoxes.map { it.rect.height() }.sorted()
    // With an even count this takes the upper middle element; for four values it takes index 2.
    val medianCenterY = centerYs[centerYs.size / 2]
    val medianHeight = heights[heights.size / 2]
    val deviations = centerYs.map { kotlin.math.abs(it - medianCenterY) }
    val maxDeviation = deviations.max()

    // Sixteen boxes spread vertically are treated as a 4x4 grid and returned row by row.
    if (maxDeviation > medianHeight * ratio && detectedBoxes.size == 16) {
        val rows = detectedBoxes.sortedBy { it.rect.centerY() }.chunked(4)
        val sortedRows = rows.map { it.sortedBy { it.rect.left } }
        // The grid order is kept only if the second row's horizontal span overlaps the first
        // row's. Otherwise the line filter below runs.
        if (sortedRows[1].first().rect.centerX() < sortedRows[0].last().rect.centerX() &&
            sortedRows[1].last().rect.centerX() > sortedRows[0].first().rect.centerX()
        ) {
            return sortedRows.flatten()
        }
    }

    // This path ignores `ratio`. It keeps boxes whose center lies within one median height of the
    // median center, ordered by left edge.
    return detectedBoxes.sortedBy { it.rect.left }.filter {
        abs(it.rect.centerY() - medianCenterY) <= medianHeight
    }
}

fun reorderLocations(
    locationsOriginal: Array<FloatArray>,
    featureMapSizes: OcrFeatureMapSizes,
    numClasses: Int,
    nDim: Int
): Array<FloatArray> {
    // The output is a single row sized to hold both blocks back to back.
    val locations = arrayOf(
        FloatArray(
            (featureMapSizes.layerOneHeight * featureMapSizes.layerOneWidth * numClasses * nDim) +
                    (featureMapSizes.layerTwoHeight * featureMapSizes.layerTwoWidth * numClasses * nDim)
        )
    )

    val widths = arrayOf(featureMapSizes.layerOneWidth, featureMapSizes.layerTwoWidth)
    val heights = arrayOf(featureMapSizes.layerOneHeight, featureMapSizes.layerTwoHeight)
    val widthIterator = widths.iterator()
    val heightIterator = heights.iterator()
    var srcStart = 0

    // Each feature-map block is copied with its values regrouped by column.
    while (widthIterator.hasNext() && heightIterator.hasNext()) {
        val width = widthIterator.next()
        val height = heightIterator.next()
        val blockSize = width * height * numClasses * nDim
        // The inner loop reads `column`, `column + width`, and so on. With width 3 and blockSize
        // 6, the destination order is source 0, 3, 1, 4, 2, 5.
        val stride = width - 1
        var dstIdx = 0
        var column = 0

        while (dstIdx < blockSize) {
            while (column < width) {
                var srcIdx = column
                while (srcIdx < blockSize - stride + column) {
                    locations[0][srcStart + dstIdx] = locationsOriginal[0][srcStart + srcIdx]
                    dstIdx++
                    srcIdx += width
                }
                column++
            }
            // `srcStart` offsets both source and destination, so each block stays in place and
            // only its contents are regrouped.
            srcStart += blockSize
        }
    }

    return locations
}
