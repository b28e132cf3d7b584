package com.ixrerex.commons.camera

import com.ixrerex.core.camera.CameraDataModel
import com.ixrerex.core.util.FileDataInterface

/** An image file with what is known of how it was taken. */
interface ImageDataInterface : FileDataInterface {
    var cameraPosition: ImageData.CameraPosition?
    var metadata: ImageMetadata?
    var cameraDataModel: CameraDataModel?
}
