package com.ixrerex.commons.camera

import java.io.Serializable

/** What is known of how an image was taken: the lens, and the screen orientation at the time. */
open class ImageData : Serializable {
    enum class CameraPosition { FRONT, BACK }

    var cameraPosition: CameraPosition? = null
    var orientationMode: Int? = null
}
