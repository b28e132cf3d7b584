// Stand-in for the front camera the face-liveness SDK opens (the real one is Camera2, with Camera1
// as fallback, behind the SDK's CameraSessionBuilder, which does not exist here). It draws a face in
// code: a skin-coloured oval on a grey background, handed to the callback frame by frame while it runs,
// as the NV21 frames (YuvFrame) the real camera gives, and drawn into the preview texture it is given.
package com.jallelor.sdk.cameray

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.config.FaceConfig
import com.jallelor.sdk.core.ProcessorCallback
import com.jallelor.sdk.effects.BlurOverlayView
import ixrerexcamera.nv21

class CameraSessionBuilder(private val callback: CameraSession.CameraCallback) {

    /** As the SDK's camera owner builds it: the lenses in the order to try (the stand-in is the front one). */
    constructor(faceConfig: FaceConfig, callback: CameraSession.CameraCallback, processor: ProcessorCallback,
                vararg lenses: LensFacing) : this(callback)

    fun build(context: Context): CameraSession = FrontCamera(callback)

    private class FrontCamera(private val callback: CameraSession.CameraCallback) : CameraSession, CameraController {
        private val size = Size(480, 640)

        @Volatile
        private var running = false

        // The screen's preview texture, which each frame is drawn into.
        @Volatile
        private var preview: SurfaceTexture? = null

        override val camera: CameraController get() = this
        override val cameraState: CameraApi get() = CameraApi.CAMERA2
        override val sensorOrientation: Int? get() = 270
        override val focalLength: Float? get() = 2.2f
        override val lensFacing: LensFacing get() = LensFacing.FRONT

        override fun onSurfaceTexture(surfaceTexture: SurfaceTexture) {
            preview = surfaceTexture
            callback.onPreviewSizeSet(this, size)
        }

        override fun start() {
            running = true
            Thread {
                while (running) {
                    callback.onCaptureResult(face())
                }
            }.apply { isDaemon = true }.start()
        }

        override fun stop() {
            running = false
            callback.onStop()
        }

        override fun runWhenReady(runnable: Runnable?) {
            runnable?.run()
        }

        override fun getSupportedSizes(): List<Size> = listOf(size)

        override fun setActive(active: Boolean) {
            running = running && active
        }

        // The oval's centre and radii, in pixels of the 480x640 frame, as NV21.
        private fun face(): YuvFrame {
            val skin = Color.rgb(224, 172, 140)
            val width = size.width
            val height = size.height
            val pixels = IntArray(width * height) {
                val dx = (it % width - 240) / (120f * faceScale)
                val dy = (it / width - 320) / (160f * faceScale)
                if (dx * dx + dy * dy <= 1f) skin else Color.GRAY
            }
            preview?.let { BlurOverlayView.drawFrame(it, Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)) }
            return YuvFrame(width, height, nv21(pixels, width, height))
        }
    }

    companion object {
        /** Scales the drawn face's radii (below 1 the face is farther away). */
        @Volatile
        @JvmStatic
        var faceScale = 1f
    }
}
