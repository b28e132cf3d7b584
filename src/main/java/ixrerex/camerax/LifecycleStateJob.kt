/*
 * Moves the owner's registry to state; LifecycleRegistry requires the main thread.
 */
package ixrerex.camerax

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.LifecycleStateJob(lifecycleOwner: CameraLifecycleOwner, state: Lifecycle.State){
    lifecycleOwner.lifecycleRegistry.currentState = state
}
