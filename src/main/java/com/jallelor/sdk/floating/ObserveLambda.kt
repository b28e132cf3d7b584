/*
 * A suspend function object that, when invoked, emits the ObserveEvent singleton on the owner's
 * channel.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.event.ObserveEvent
import kotlinx.coroutines.CoroutineScope as WorkerScope

internal class ObserveLambda(
    private val owner: FaceAnalysisScope,
) : suspend (WorkerScope) -> Unit {
    override suspend operator fun invoke(scope: WorkerScope) {
        owner.channel.emit(ObserveEvent)
    }
}
