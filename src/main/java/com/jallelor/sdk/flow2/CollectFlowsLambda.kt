/*
 * Coroutine body merging the owner's busy and foreground states into one collected Boolean stream.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class CollectFlowsLambda(private val owner: CaptureActivity) : suspend (CoroutineScope) -> Unit {

    // This is the implementation of the anonymous coroutine
    override suspend fun invoke(scope: CoroutineScope) {
        // combine emits nothing until both flows have emitted once, then recomputes on each later
        // emission from either.
        val flow: Flow<Boolean> = combine(owner.busyFlow, owner.foregroundState, CombineBooleansLambda()::invokeCombine)
        val flow2 = UnsafeTransformFlow(flow)
        flow2.collect(FlowEmitterCollector(owner))
    }
}
