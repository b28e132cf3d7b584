package ixrerex.camerax

import android.content.Context
import androidx.camera.camera2.Camera2Config
import androidx.core.content.ContextCompat
import cameraconfig.CameraSetupConfig
import cameraprovider.SharedCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import com.ixrerex.commons.log.Log
import com.ixrerex.core.util.getDeviceUtil

internal class DefaultCameraXProvider : CameraProvider {

    var cameraProvider: SharedCameraProvider? = null

    /**
     * Reports through callback whether a camera provider became available; it may run
     * synchronously on failure or later on the main thread.
     */
    override fun initialize(context: Context, callback: (Boolean) -> Unit) {
        val logLevel = if (getDeviceUtil().isDebug(context)) android.util.Log.DEBUG else android.util.Log.ERROR
        try {
            SharedCameraProvider.configureInstance(
                CameraSetupConfig.Builder.fromConfig(Camera2Config.defaultConfig()).setMinimumLoggingLevel(logLevel).build()
            )
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }

        val cameraProviderFuture = try {
            SharedCameraProvider.getInstance(context)
        } catch (e: Exception) {
            Log.e(TAG, e)
            // The future could not be obtained, so report failure immediately and skip registering
            // a listener.
            callback(false)
            return
        }

        cameraProviderFuture.addListener(
            { onCameraProviderReady(cameraProviderFuture, callback) },
            ContextCompat.getMainExecutor(context)
        )
    }

    private fun onCameraProviderReady(
        cameraProviderFuture: ListenableFuture<*>,
        callback: (Boolean) -> Unit
    ) {
        cameraProvider = try {
            // Any failure resolving the future leaves cameraProvider null, which the callback
            // reports as false.
            cameraProviderFuture.get() as SharedCameraProvider?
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
