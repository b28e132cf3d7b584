package com.ixrerex.commons.camera

import android.graphics.ImageFormat
import java.io.Serializable

/**
 * A frame with content-based equality over its pixel buffer and metadata; the properties are
 * mutable, so a frame used as a map key or set element must not be changed while stored.
 */
data class Frame(
    var byteArray: ByteArray = ByteArray(0),
    var metadata: Metadata,
    var directCameraFrame: Boolean = false
) : Cloneable {
    /**
     * Builds the metadata from loose values; isFlashOn always takes its default of false here, and
     * the timestamp is taken when the frame is built.
     */
    constructor(
        byteArray: ByteArray = ByteArray(0),
        size: Size = Size(0, 0),
        rotation: Int = 0,
        iso: Int = 0,
        shutterSpeed: Long = 0L,
        aperture: Float = 0f,
        orientation: Int = 0,
        isPortrait: Boolean = false,
        imageFormat: Int = ImageFormat.NV21,
        timeStamp: Long = System.currentTimeMillis()
    ) : this(byteArray, Metadata(size, rotation, iso, shutterSpeed, aperture, orientation, isPortrait, imageFormat, timeStamp))

    /**
     * Shallow copy: the clone shares the same byte array and metadata instance, so changes to
     * either show through both frames.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    /**
     * Copies the byte array and the metadata; the copy is not marked as a direct camera frame.
     */
    fun deepcopy() = Frame(byteArray.copyOf(), metadata.deepCopy())

    // directCameraFrame is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Frame

        // Arrays are compared by content, since the data class default would compare array
        // references.
        if (!byteArray.contentEquals(other.byteArray)) return false
        if (metadata != other.metadata) return false

        return true
    }

    /**
     * Must stay in step with equals: hashes the array content, not its reference, and leaves out
     * directCameraFrame.
     */
    override fun hashCode(): Int {
        var result = byteArray.contentHashCode()
        result = 31 * result + metadata.hashCode()
        return result
    }

    /**
     * Prints every byte of the buffer, so the string grows with the frame size.
     */
    override fun toString(): String {
        return "Frame(byteArray=${byteArray.contentToString()}, metadata=$metadata)"
    }

    data class Metadata(
        /**
         * The size of a camera frame.
         */
        var size: Size = Size(0, 0),
        /**
         * The rotation of the camera frame.
         */
        var rotation: Int = 0,
        /**
         * The ISO sensitivity of the frame.
         */
        var iso: Int = 0,
        /**
         * The exposure time for the frame.
         */
        var shutterSpeed: Long = 0L,
        /**
         * The aperture for the frame.
         */
        var aperture: Float = 0f,
        /**
         * The orientation of the frame.
         */
        var orientation: Int = 0,
        /**
         * A flag to indicate if the frame is in portrait mode.
         */
        var isPortrait: Boolean = false,
        /**
         * The format of the image data.
         */
        var imageFormat: Int = ImageFormat.NV21,
        /**
         * The timestamp of the frame.
         */
        var timestamp: Long = System.currentTimeMillis(),
        /**
         * A flag to indicate if the flash is turned on.
         */
        var isFlashOn: Boolean = false
    ) : Serializable {

        /**
         * copy() alone would share the mutable Size instance; a new Size keeps later width or
         * height changes on the copy from reaching the source.
         */
        fun deepCopy(): Metadata {
            val metadata = copy()
            metadata.size = Size(size.width, size.height)
            return metadata
        }

        /**
         * Every field takes part, timestamp included, so two captures with identical settings are
         * equal only if taken in the same millisecond.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Metadata

            if (size != other.size) return false
            if (rotation != other.rotation) return false
            if (iso != other.iso) return false
            if (shutterSpeed != other.shutterSpeed) return false
            if (aperture != other.aperture) return false
            if (orientation != other.orientation) return false
            if (isPortrait != other.isPortrait) return false
            if (imageFormat != other.imageFormat) return false
            if (timestamp != other.timestamp) return false
            if (isFlashOn != other.isFlashOn) return false

            return true
        }

        override fun hashCode(): Int {
            var result = size.hashCode()
            result = 31 * result + rotation
            result = 31 * result + iso
            result = 31 * result + shutterSpeed.hashCode()
            result = 31 * result + aperture.hashCode()
            result = 31 * result + orientation
            result = 31 * result + isPortrait.hashCode()
            result = 31 * result + imageFormat
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + isFlashOn.hashCode()
            return result
        }

        override fun toString(): String {
            return """
            | size: $size
            | rotation: $rotation
            | iso: $iso
            | shutterSpeed: $shutterSpeed
            | aperature: $aperture
            | orientation: $orientation
            | isPortrait: $isPortrait
            | imageFormat: $imageFormat
            | timestamp: $timestamp
            | isFlashOn: $isFlashOn
        """.trimMargin()
        }
    }
}
