/*
 * Coroutine body that pushes the owner's current frame size into its engine's primary store.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.session.FlowSessionScope
import kotlinx.coroutines.CoroutineScope

internal class EmitSizeLambda(private val owner: CaptureActivity) : suspend (CoroutineScope) -> Unit {

    // This is the implementation of the anonymous coroutine
    override suspend fun invoke(scope: CoroutineScope) {
        val engine: FlowSessionScope = owner.engine
        val primaryStore = engine.primaryStore
        // The frame size is read only once, when the coroutine runs.
        val frameSize = CaptureActivity.uiControllerOf(owner).frameSize()
        primaryStore.emit(frameSize)
    }
}
