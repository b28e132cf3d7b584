/*
 * Passes each Size event from the owner's engine to a PreviewSizeCollector bound to the given
 * scope and owner.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import android.util.Size
import kotlinx.coroutines.flow.filterIsInstance

internal class EventCollector(private val owner: CaptureActivity) {
    /**
     * Suspends while the events flow is being collected and returns only once that flow completes.
     */
    suspend fun invoke(scope: CoroutineScope) {
        owner.engine.eventsFlow.filterIsInstance<Size>().collect(PreviewSizeCollector(scope, owner))
    }
}
