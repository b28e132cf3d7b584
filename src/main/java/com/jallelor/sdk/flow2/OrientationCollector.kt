package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the activity to read its engine and current orientation on each collect call.
 */
internal class OrientationCollector(private val owner: CaptureActivity) {
    // Emits the owner's current orientation into the engine's flow.
    suspend fun collectOrientation(scope: CoroutineScope) {
        this.owner.engine.resultStore.emit(this.owner.currentOrientation)
    }
}
