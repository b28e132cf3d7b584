package com.ixrerex.liveness.image

import com.ixrerex.commons.camera.ImageData
import org.json.JSONObject

/** A frame the liveness check kept: whether it is the best selfie, and the metadata it is uploaded with. */
class LivenessImageData : ImageData() {
    var bestSelfie = false
    var uploadMetadata: JSONObject? = null
}
