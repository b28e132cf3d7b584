/*
 * Starts the CameraX process camera provider asynchronously and reports through a Boolean callback
 * whether it became available. initialize first configures the global CameraX instance with
 * Camera2 defaults and a log level, then asks for the provider future. When that future completes
 * on the main thread, onCameraProviderReady stores the provider in cameraProvider and passes the
 * callback whether it is non-null.
 */
package ixrerex.camerax

import android.content.Context
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.ixrerex.commons.log.Log
import com.ixrerex.core.util.getDeviceUtil

internal class DefaultCameraXProvider : CameraProvider {

    override var cameraProvider: ProcessCameraProvider? = null

    override fun initialize(context: Context, callback: (Boolean) -> Unit) {
        // When getDeviceUtil reports a debug build, CameraX logs at DEBUG level; otherwise it logs
        // errors only.
        val logLevel = if (getDeviceUtil().isDebug(context)) android.util.Log.DEBUG else android.util.Log.ERROR
        try {
            // configureInstance throws if CameraX is already configured in this process, so a
            // failure is only logged and startup goes on with the configuration already in place.
            ProcessCameraProvider.configureInstance(
                CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig()).setMinimumLoggingLevel(logLevel).build()
            )
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }

        // If obtaining the future throws, the callback receives false and no listener is
        // registered.
        val cameraProviderFuture = try {
            ProcessCameraProvider.getInstance(context)
        } catch (e: Exception) {
            Log.e(TAG, e)
            callback(false)
            return
        }

        // The listener runs on the main executor, so cameraProvider is assigned and the callback
        // runs on the main thread.
        cameraProviderFuture.addListener(
            { onCameraProviderReady(cameraProviderFuture, callback) },
            ContextCompat.getMainExecutor(context)
        )
    }

    private fun onCameraProviderReady(
        cameraProviderFuture: ListenableFuture<*>,
        callback: (Boolean) -> Unit
    ) {
        // A failed or cancelled future leaves cameraProvider null, so the callback receives false.
        cameraProvider = try {
            cameraProviderFuture.get() as ProcessCameraProvider?
        } catch (e: Exception) {
            Log.d(TAG, e)
            null
        }

        callback(cameraProvider != null)
    }

    companion object {
        private const val TAG = "DefaultCameraXProvider"
    }
}
