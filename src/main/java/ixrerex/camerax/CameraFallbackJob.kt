/*
 * Calls onCameraFallback on the manager's callback, doing nothing when none is held.
 */
package ixrerex.camerax

import com.ixrerex.camerax.CameraXManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.CameraFallbackJob(manager: CameraXManager){
    manager.cameraCallback?.get()?.onCameraFallback()
}
