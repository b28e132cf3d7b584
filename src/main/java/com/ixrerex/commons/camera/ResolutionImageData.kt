/*
 * Keeps one ImageData per upload resolution and routes path, mime type and file type to the entry
 * of selectedResolution, so changing that selection switches which entry those properties read and
 * write.
 */
package com.ixrerex.commons.camera

import com.ixrerex.core.enums.UploadResolution
import java.util.EnumMap

/** An image kept in several resolutions; as a file it is the one selected. */
class ResolutionImageData : ImageData() {
    private val resolutions = EnumMap<UploadResolution, ImageData>(UploadResolution::class.java)

    var selectedResolution = UploadResolution.FHD

    /**
     * A missing entry is created and stored, so even a read adds it.
     */
    fun dataFor(resolution: UploadResolution): ImageData = resolutions.getOrPut(resolution) { ImageData() }

    override var path: String
        get() = dataFor(selectedResolution).path
        set(value) {
            dataFor(selectedResolution).path = value
        }

    override var mimeType: String
        get() = dataFor(selectedResolution).mimeType
        set(value) {
            dataFor(selectedResolution).mimeType = value
        }

    override var fileType: String
        get() = dataFor(selectedResolution).fileType
        set(value) {
            dataFor(selectedResolution).fileType = value
        }
}
