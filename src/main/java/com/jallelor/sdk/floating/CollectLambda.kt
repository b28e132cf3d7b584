/*
 * A suspend function object that, when invoked, emits an EnabledEvent carrying the constructor's
 * flag on the owner's channel.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.event.EnabledEvent
import kotlinx.coroutines.CoroutineScope as WorkerScope

internal class CollectLambda(
    private val owner: FaceAnalysisScope,
    private val enabled: Boolean,
) : suspend (WorkerScope) -> Unit {
    override suspend operator fun invoke(scope: WorkerScope) {
        owner.channel.emit(EnabledEvent(enabled))
    }
}
