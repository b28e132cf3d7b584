/*
 * Notifies the manager's callback, when present, of camera availability and flash support.
 */
package ixrerex.camerax

import com.ixrerex.camerax.CameraXManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.CameraAvailableJob(manager: CameraXManager){
    manager.cameraCallback?.get()?.onCameraAvailable(manager.isFlashSupported())
}
