/*
 * Publishes camera preview textures into a shared flow. Each texture passed to onSurfaceTexture is
 * emitted from a coroutine in this class's own scope. runWhenReady runs its callback on the
 * caller's thread and then emits null. Both emit from separately launched coroutines, so this code
 * does not fix the order in which they reach collectors.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.MutableSharedFlow

/** Forwards preview surface textures to [frames]; the other camera operations are not used. */
internal class PreviewController(
    private val frames: MutableSharedFlow<SurfaceTexture?>,
    private val cameraController: CameraController,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : CameraSession, BaseCoroutineScope(dispatcher) {

    override val camera: CameraController get() = cameraController
    override val cameraState: CameraApi get() = TODO("Not used")
    override fun onSurfaceTexture(surfaceTexture: SurfaceTexture) {
        // Returns before the texture is emitted, because the emit happens inside a launched
        // coroutine.
        launchTextureCollector(surfaceTexture)
    }
    override fun start(): Unit = TODO("Not used")
    override fun stop(): Unit = TODO("Not used")
    override fun runWhenReady(runnable: Runnable?) {
        runAndLaunch(runnable)
    }
    override fun getSupportedSizes(): List<Size> = TODO("Not used")
    override fun setActive(active: Boolean): Unit = TODO("Not used")

    private fun launchTextureCollector(surfaceTexture: SurfaceTexture) {
        launch {
            ComponentRegistry.logTag(this)
            frames.emit(surfaceTexture)
        }
    }

    // Runs the callback first, then clears the current texture.
    private fun runAndLaunch(runnable: Runnable?) {
        // A null runnable skips the callback, but null is still emitted.
        runnable?.run()
        launch {
            // Collectors receive null as the signal that no texture is current.
            frames.emit(null)
        }
    }
}
