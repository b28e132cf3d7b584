/*
 * Builds the fixed anchor boxes for a two-level detector. `generateAnchors` calls
 * `anchorsForLevel` for a 38x24 map with stride 16 and a 19x12 map with stride 31, then joins the
 * results. `anchorsForLevel` walks each map's cells in row-major order, and `anchorAt` turns each
 * cell and scale into a normalized box through `boxOf`.
 */
package app.detection

import android.util.Size
import app.geometry.boxOf
import app.geometry.clampValues
import kotlin.math.sqrt

fun generateAnchors(trainedImageSize: Size): Array<FloatArray> {
    val outputLevel1 = anchorsForLevel(
        trainedImageSize, Size(38, 24), Size(16, 16), 14.0f, 30.0f, 3.0f
    )
    val outputLevel2 = anchorsForLevel(
        trainedImageSize, Size(19, 12), Size(31, 31), 30.0f, 45.0f, 3.0f
    )
    // Level one fills indices 0 to 2735 (38*24*3) and level two fills 2736 to 3419 (19*12*3). Each
    // anchor array is passed to `clampValues(0f, 1f)`.
    return (outputLevel1 + outputLevel2).onEach { it.clampValues(0f, 1f) } as Array<FloatArray>
}

// Three anchors per feature-map cell: base scale, intermediate scale, and base scale stretched by the aspect ratio.
private fun anchorsForLevel(
    trainedImageSize: Size,
    featureMapSizes: Size,
    strides: Size,
    minScale: Float,
    maxScale: Float,
    aspectRatio: Float
): Array<FloatArray> {
    // This is the number of stride-sized cells across the trained width, so dividing a cell index
    // by it gives a position in 0..1. For example, a width of 608 with stride 16 gives 38, and
    // column 0 maps to 0.5/38 ≈ 0.013.
    val strideX = trainedImageSize.width / strides.width.toFloat()
    val strideY = trainedImageSize.height / strides.height.toFloat()
    val sqrtAspectRatio = sqrt(aspectRatio)
    // For i = 5: cell 1, row 0, column 1, and i % 3 = 2 selects the stretched anchor.
    return Array(featureMapSizes.width * featureMapSizes.height * 3) { i ->
        val arrayPosition = i / 3
        val currentRow = arrayPosition / featureMapSizes.width
        val currentColumn = arrayPosition % featureMapSizes.width
        when (i % 3) {
            0 -> anchorAt(strideX, strideY, trainedImageSize, currentColumn, currentRow, minScale, 1f)
            // The middle scale is the geometric mean of the two scales; on level one that is
            // sqrt(14 * 30) ≈ 20.5.
            1 -> anchorAt(strideX, strideY, trainedImageSize, currentColumn, currentRow, sqrt(maxScale * minScale), 1f)
            else -> anchorAt(strideX, strideY, trainedImageSize, currentColumn, currentRow, minScale, sqrtAspectRatio)
        }
    }
}

private fun anchorAt(
    strideX: Float,
    strideY: Float,
    trainedImageSize: Size,
    currentColumn: Int,
    currentRow: Int,
    scale: Float,
    aspectRatio: Float
) = boxOf(
    (currentColumn + 0.5f) / strideX,
    (currentRow + 0.5f) / strideY,
    scale / trainedImageSize.width,
    scale / trainedImageSize.height * aspectRatio
)
