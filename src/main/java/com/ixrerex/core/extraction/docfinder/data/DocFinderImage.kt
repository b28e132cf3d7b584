package com.ixrerex.core.extraction.docfinder.data

/** An image the document finder takes, named by the classifier it is uploaded for. */
sealed class DocFinderImage(val classifier: String) {
    /** The plain picture of the credential part. */
    class BaseImage(classifier: String) : DocFinderImage(classifier)

    /** A second picture with the torch on. */
    class FlashImage(classifier: String) : DocFinderImage(classifier)

    /** A picture of the document tilted into [tiltRange] (degrees). */
    class TiltedImage(classifier: String, val tiltRange: TiltRange) : DocFinderImage(classifier)

    data class TiltRange(val minAngle: Int, val maxAngle: Int)
}
