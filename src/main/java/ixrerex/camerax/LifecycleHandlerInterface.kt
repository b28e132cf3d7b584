package ixrerex.camerax

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** The lifecycle the camera's use cases are bound to, moved by the camera manager itself. */
interface LifecycleHandlerInterface : LifecycleOwner {
    fun updateState(state: Lifecycle.State)
}
