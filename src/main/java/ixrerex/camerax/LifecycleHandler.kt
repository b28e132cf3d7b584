package ixrerex.camerax

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Moves the camera's own lifecycle on the main scope, where the lifecycle may be changed. */
class LifecycleHandler(private val mainScope: CoroutineScope) : LifecycleHandlerInterface {
    private val owner = CameraLifecycleOwner(mainScope)

    override val lifecycle: Lifecycle
        get() = owner.lifecycle

    override fun updateState(state: Lifecycle.State) {
        mainScope.launch { LifecycleStateJob(owner, state) }
    }
}
