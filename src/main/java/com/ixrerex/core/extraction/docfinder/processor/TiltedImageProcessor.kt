/*
 * Extends the base processor to take a batch of tilted pictures. It first asks for reference
 * corners. Then, on each frame, it computes the tilt from the current corner height against the
 * reference height. When the angle falls in the current image's range, it takes a picture and
 * moves to the next image. After the last image, or after Skip, it finishes under the shared
 * batchId.
 */
package com.ixrerex.core.extraction.docfinder.processor

import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageMetadata
import com.ixrerex.core.extraction.docfinder.data.DocFinderImage
import com.ixrerex.core.extraction.docfinder.extraction.CornerPoints
import kotlin.math.acos
import kotlin.math.roundToInt

/**
 * Takes one picture for each tilt range, smallest first, all under one batch. The tilt is read from
 * how much shorter the document stands than in the last straight picture (its reference corners).
 */
class TiltedImageProcessor(
    override val images: List<DocFinderImage.TiltedImage>,
    moveTolerance: Float,
    processTime: Float
) : BaseImageProcessor(images.first(), moveTolerance, processTime), MultiImageProcessorInterface {

    /**
     * Joins the classifiers, so images "a" and "b" give tilted_a_b.
     */
    private val batchId = "tilted_" + images.joinToString("_") { it.classifier }
    private var reference: CornerPoints? = null
    private var index = 0

    /**
     * After the last picture, index equals images.size; coercing keeps this getter on the last
     * image instead of indexing past the end.
     */
    override val image: DocFinderImage
        get() = images[index.coerceAtMost(images.size - 1)]

    override fun process(cornerPoints: CornerPoints, cropRect: Rect, metadata: Frame.Metadata): ProcessorState {
        val ref = reference
        state = when {
            state is TiltedProcessorState.Skip || index >= images.size -> ProcessorState.Finished(batchId)
            // The corners of the frame that follows the ReferenceCorners request become the
            // reference. If that frame has no corners, the batch is skipped.
            state is TiltedProcessorState.ReferenceCorners -> {
                reference = cornerPoints
                if (cornerPoints.isEmpty) TiltedProcessorState.Skip else TiltedProcessorState.Tilt(0, images[index].tiltRange.maxAngle)
            }
            ref == null -> TiltedProcessorState.ReferenceCorners
            // Without corners or a positive reference height no angle can be measured, so the user
            // is asked to tilt from 0 to the target.
            cornerPoints.isEmpty || ref.height <= 0f -> TiltedProcessorState.Tilt(0, images[index].tiltRange.maxAngle)
            else -> {
                // The apparent height shrinks with the cosine of the tilt. A height of 50 against
                // a reference of 100 gives acos(0.5), which is 60 degrees. Clamping the ratio to
                // 0..1 makes a taller frame read as 0 degrees.
                val angle = Math.toDegrees(acos((cornerPoints.height / ref.height).coerceIn(0f, 1f).toDouble())).roundToInt()
                val range = images[index].tiltRange
                if (angle in range.minAngle..range.maxAngle) {
                    index++
                    ProcessorState.TakePicture(batchId, ImageMetadata.Tilted(angle, metadata.isFlashOn))
                } else {
                    TiltedProcessorState.Tilt(angle, range.maxAngle)
                }
            }
        }
        return state
    }
}
