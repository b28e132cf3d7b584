/*
 * Lifecycle owner whose state callers set directly through the public registry, as
 * LifecycleStateJob does, rather than following an Android component.
 */
package ixrerex.camerax

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineScope

class CameraLifecycleOwner(val mainScope: CoroutineScope) : LifecycleOwner {
    val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
