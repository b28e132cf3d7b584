package com.ixrerex.core.extraction.result

import android.graphics.Bitmap
import com.ixrerex.commons.camera.ImageMetadata

/** An extraction result with its picture, to be saved. */
class ImageExtractionResult(
    val bitmap: Bitmap,
    part: String?,
    classifier: String,
    batchId: String?,
    val imageMetadata: ImageMetadata?
) : ExtractionResult(part, classifier, batchId)
