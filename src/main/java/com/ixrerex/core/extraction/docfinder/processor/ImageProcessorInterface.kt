package com.ixrerex.core.extraction.docfinder.processor

import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.extraction.docfinder.data.DocFinderImage
import com.ixrerex.core.extraction.docfinder.extraction.CornerPoints

/** Takes one picture (or one batch) from the corners found in each frame. */
interface ImageProcessorInterface {
    val image: DocFinderImage

    /** The state after the last frame. */
    val state: ProcessorState

    /** Whether the camera can give what this processor needs. */
    fun checkRequirements(settings: CameraSettings): Boolean

    fun process(cornerPoints: CornerPoints, cropRect: Rect, metadata: Frame.Metadata): ProcessorState
}

/** A processor taking several images. */
interface MultiImageProcessorInterface : ImageProcessorInterface {
    val images: List<DocFinderImage>
}
