package com.jallelor.sdk.flow2

import Db.G_2

/**
 * Holds the activity to read its engine and current orientation on each collect call.
 */
internal class OrientationCollector(private val owner: CaptureActivity) {
    // Emits the owner's current orientation into the engine's flow.
    suspend fun collectOrientation(scope: G_2) {
        this.owner.engine.getResultStore().emit(this.owner.currentOrientation)
    }
}
