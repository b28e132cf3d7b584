// Stand-in for the front camera the face-liveness SDK opens (the real one is Camera2, with Camera1
// as fallback, behind the SDK's CameraSessionBuilder, which does not exist here). It draws a face in
// code: a skin-coloured oval on a grey background, handed to the callback frame by frame while it runs.
package com.jallelor.sdk.cameray

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.util.Size

class CameraSessionBuilder(private val callback: CameraSession.CameraCallback) {

    fun build(context: Context): CameraSession = FrontCamera(callback)

    private class FrontCamera(private val callback: CameraSession.CameraCallback) : CameraSession, CameraController {
        private val size = Size(480, 640)

        @Volatile
        private var running = false

        override val camera: CameraController get() = this
        override val cameraState: CameraApi get() = CameraApi.CAMERA2
        override val sensorOrientation: Int? get() = 270
        override val focalLength: Float? get() = 2.2f
        override val lensFacing: LensFacing get() = LensFacing.FRONT

        override fun onSurfaceTexture(surfaceTexture: SurfaceTexture) {
            callback.onPreviewSizeSet(this, size)
        }

        override fun start() {
            running = true
            Thread {
                var time = System.nanoTime()
                while (running) {
                    callback.onCaptureResult(Frame(face(), time))
                    time += 33_000_000L
                }
            }.apply { isDaemon = true }.start()
        }

        override fun stop() {
            running = false
        }

        override fun runWhenReady(runnable: Runnable?) {
            runnable?.run()
        }

        override fun getSupportedSizes(): List<Size> = listOf(size)

        override fun setActive(active: Boolean) {
            running = running && active
        }

        // The oval's centre and radii, in pixels of the 480x640 frame.
        private fun face(): Bitmap {
            val skin = Color.rgb(224, 172, 140)
            val pixels = IntArray(size.width * size.height) {
                val dx = (it % size.width - 240) / 120f
                val dy = (it / size.width - 320) / 160f
                if (dx * dx + dy * dy <= 1f) skin else Color.GRAY
            }
            return Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888)
        }
    }

    private class Frame(private val bitmap: Bitmap, private val timestamp: Long) : CameraFrame {
        override fun getTimestamp(): Long = timestamp
        override fun getBitmap(): Bitmap = bitmap
        override fun getThumbnail(scale: Int): Bitmap =
            Bitmap.createScaledBitmap(bitmap, bitmap.width / scale, bitmap.height / scale, true)
        override fun getPlane(colorFormat: Int): ByteArray {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return ByteArray(pixels.size) { (Color.red(pixels[it]) * 299 + Color.green(pixels[it]) * 587 + Color.blue(pixels[it]) * 114).div(1000).toByte() }
        }
    }
}
