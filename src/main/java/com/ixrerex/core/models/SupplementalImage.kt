package com.ixrerex.core.models

import com.ixrerex.core.extraction.docfinder.data.DocFinderImage
import java.io.Serializable

enum class SupplementalImageCategory { FLASH, TILTED, UNSUPPORTED }

/** The extra pictures of one [category] a document side asks for. */
class SupplementalImages(val category: SupplementalImageCategory, val images: List<SupplementalImage>) : Serializable

/** One extra picture, uploaded for [classifier]; tilted ones between [minAngle] and [maxAngle] degrees. */
class SupplementalImage(val classifier: String, val minAngle: Int = 0, val maxAngle: Int = 0) : Serializable {
    fun asFlashImage() = DocFinderImage.FlashImage(classifier)

    fun asTiltedImage() = DocFinderImage.TiltedImage(classifier, DocFinderImage.TiltRange(minAngle, maxAngle))
}
