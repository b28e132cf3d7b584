/*
 * Two wrappers suspend while collecting an owner's flow, handing the caller's scope to each
 * collector.
 */
package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

internal class FlowCollectLambda(private val outer: FlowHolder) {
  suspend fun invoke(scope: CoroutineScope) {
    // Returns only when the created flow completes, fails or is cancelled.
    FlowHolder.createFlow(outer).collect(FlowEmitter(scope, outer))
  }
}

/**
 * Collects the owner's flow inside a coroutine scope.
 */
internal class CountdownFlowCollectLambda(private val owner: CountdownHost) {
    suspend fun startCollection(scope: CoroutineScope) {
        owner.flow.collect(BitmapCollector(scope, owner))
    }
}
