/*
 * Hands the manager's camera settings to onPreviewAvailable, when a callback is held.
 */
package ixrerex.camerax

import com.ixrerex.camerax.CameraXManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.PreviewAvailableJob(manager: CameraXManager){
    manager.cameraCallback?.get()?.onPreviewAvailable(manager.cameraSettings)
}
