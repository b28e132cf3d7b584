package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

/**
 * Pushes the owner's orientation into the engine's cache store on request; holds no state of its
 * own.
 */
internal class CacheOrientationCollector(private val owner: CaptureActivity) {
    suspend fun startCollection(scope: CoroutineScope) {
        // The scope parameter is unused here, so the emission runs in the caller's coroutine.
        collectOrientation()
    }

    // Emits the owner's current orientation into the engine's store, suspending until it is accepted.
    private suspend fun collectOrientation() {
        owner.engine.cacheStore.emit(CaptureActivity.getOrientation(owner))
    }
}
