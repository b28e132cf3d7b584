package com.ixrerex.commons.camera

import com.ixrerex.core.camera.CameraDataModel
import com.ixrerex.core.util.FileData

/** An image file and what is known of how it was taken: the lens, the screen orientation, the camera's statistics. */
open class ImageData : FileData(), ImageDataInterface {
    enum class CameraPosition { FRONT, BACK }

    override var cameraPosition: CameraPosition? = null
    var orientationMode: Int? = null
    /** The picture's size in pixels. */
    val size = Size(0, 0)
    override var metadata: ImageMetadata? = null
    override var cameraDataModel: CameraDataModel? = null
}
