package com.jallelor.sdk.cameray

import android.graphics.SurfaceTexture
import android.util.Size

/**
 * A running camera: its controller, the API it runs on, and the preview it draws into.
 */
interface CameraSession {
    val camera: CameraController
    val cameraState: CameraApi

    fun onSurfaceTexture(surfaceTexture: SurfaceTexture)
    fun start()
    fun stop()
    fun runWhenReady(runnable: Runnable?)
    fun getSupportedSizes(): List<Size>
    fun setActive(active: Boolean)

    /**
     * What the camera reports while it runs: the preview size it chose and each frame it took.
     */
    interface CameraCallback {
        fun onPreviewSizeSet(c: CameraController, size: Size)
        fun onCaptureResult(frame: CameraFrame)
    }
}
