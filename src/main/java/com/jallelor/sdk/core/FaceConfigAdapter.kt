package com.jallelor.sdk.core

import com.jallelor.sdk.cameray.CameraConfig
import com.jallelor.sdk.config.FaceConfig

/** The face options as the analyzer's camera settings: they name no sensor value (read as 1.0). */
class FaceConfigAdapter(private val config: FaceConfig) : CameraConfig {
    override val sensorValue: Number? = null
}
