package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineScope

internal class FlowCollectLambda(private val owner: FlowHelper) {

    // Collects the owner's flow, handing each value to a CollectValues collector bound to the owner.
    suspend fun collectValues(scope: CoroutineScope) {
        val flow = FlowHelper.flowOf(owner)
        // This suspends until the flow completes, and each call creates a fresh collector.
        flow.collect(CollectValues(owner))
    }
}
