/*
 * Stores the camera API in its status slot, then sends a status message.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.floating.DebugReporter.StatusLine.CAMERA_SDK

internal class CameraStatusLogger(private val controller: Payload) {
    suspend fun runWithCamera(cameraApi: CameraApi?) {
        logCameraStatus(cameraApi)
    }

    private suspend fun logCameraStatus(cameraApi: CameraApi?) {
        // A null camera shows as N/A here, but the sent text reads cameraSDK null.
        statuses(controller)[CAMERA_SDK.ordinal] = "Camera: ${cameraApi ?: "N/A"}"
        sendStatus(controller,"cameraSDK $cameraApi")
    }
}
