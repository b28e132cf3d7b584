package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.h_2

/**
 * Feeds engine events from the owning activity to a PreviewSizeCollector bound to the caller's
 * scope.
 */
internal class EventCollector(private val owner: CaptureActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        h_2.y(owner.engine.eventsFlow).collect(PreviewSizeCollector(scope, owner))
    }
}
