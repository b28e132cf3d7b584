/*
 * Builds the three kinds of image processor behind an interface, so callers can supply another
 * factory. moveTolerance and processTime go only to the base and tilted processors; the flash
 * processor takes just its image.
 */
package com.ixrerex.core.extraction.docfinder.processor

import com.ixrerex.core.extraction.docfinder.data.DocFinderImage

interface ImageProcessorFactoryInterface {
    fun createBaseImageProcessor(image: DocFinderImage.BaseImage, moveTolerance: Float, processTime: Float): ImageProcessorInterface

    fun createFlashImageProcessor(image: DocFinderImage.FlashImage): ImageProcessorInterface

    fun createTiltedImageProcessor(images: List<DocFinderImage.TiltedImage>, moveTolerance: Float, processTime: Float): ImageProcessorInterface
}

class ImageProcessorFactory : ImageProcessorFactoryInterface {
    override fun createBaseImageProcessor(image: DocFinderImage.BaseImage, moveTolerance: Float, processTime: Float) =
        BaseImageProcessor(image, moveTolerance, processTime)

    override fun createFlashImageProcessor(image: DocFinderImage.FlashImage) = FlashImageProcessor(image)

    /**
     * The tilted processor takes the whole list in the given order and uses its first entry as its
     * base image, so an empty list fails in its constructor.
     */
    override fun createTiltedImageProcessor(images: List<DocFinderImage.TiltedImage>, moveTolerance: Float, processTime: Float) =
        TiltedImageProcessor(images, moveTolerance, processTime)
}
