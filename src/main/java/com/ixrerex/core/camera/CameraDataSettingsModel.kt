package com.ixrerex.core.camera

import java.io.Serializable

/** The backend's settings for recording camera data: whether to, and the liveness client's configuration for it. */
class CameraDataSettingsModel(
    var enabled: Boolean = false,
    var config: String? = null,
) : Serializable
