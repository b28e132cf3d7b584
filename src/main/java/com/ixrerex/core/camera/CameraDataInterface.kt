package com.ixrerex.core.camera

import android.content.Context
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.scope.ScopeProviderInterface

/**
 * Records what the camera did during a capture (the liveness client's camera statistics): set up
 * with [init], fed frames between [start] and [stop]; [result] holds what was recorded.
 */
interface CameraDataInterface {
    val result: CameraDataResult

    fun init(context: Context, cameraDataSettingsModel: CameraDataSettingsModel, scopeProvider: ScopeProviderInterface)

    fun start()

    fun sendFrame(frame: Frame)

    fun stop()

    fun destroy()
}
