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

    // The camera owner's (floating/FlowOwner) names for the same steps.
    fun previewSizes(): List<Size> = getSupportedSizes()
    fun api(): CameraApi = cameraState
    fun state(): CameraController = camera
    fun onTextureUpdated(surfaceTexture: SurfaceTexture) = onSurfaceTexture(surfaceTexture)
    fun onStarted() = start()
    fun onStopped() = stop()

    /** Stops the camera, then runs onClosed. */
    fun close(onClosed: () -> Unit) {
        stop()
        onClosed()
    }

    /**
     * What the camera reports while it runs: the preview size it chose and each frame it took.
     */
    interface CameraCallback {
        fun onPreviewSizeSet(c: CameraController, size: Size)
        fun onCaptureResult(frame: CameraFrame)
        fun onStop() {}
        fun onFlashChanged(r: Boolean) {}
        fun onError(exc: Exception) {}
        fun onCameraFailure(err: CameraFailure, ex: Exception?) {}
        fun onCameraOpened(ec: CameraController2?) {}
    }

    /** Why the camera device gave up. */
    enum class CameraFailure { DISCONNECTED, ERROR }
}
