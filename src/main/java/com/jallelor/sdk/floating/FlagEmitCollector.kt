/*
 * Packs a fixed Boolean into a suspend block that posts a Tap event.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.ColorEvent.Tap as FlagEvent
import kotlinx.coroutines.CoroutineScope as TaskScope

internal class FlagEmitCollector(
    private val flowOwner: FlowOwner,
    private val emitFlag: Boolean,
) : suspend (TaskScope) -> Unit {
    override suspend operator fun invoke(scope: TaskScope) {
        // Every call builds a new event, so running it twice emits twice.
        flowOwner.frameChannel.emit(FlagEvent(emitFlag))
    }
}
