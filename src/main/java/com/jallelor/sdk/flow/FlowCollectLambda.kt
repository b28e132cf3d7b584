package com.jallelor.sdk.flow

import coroutines.CoroutineScope

internal class FlowCollectLambda(private val outer: FlowOwner) {
  suspend fun invoke(scope: CoroutineScope) {
    // Every run builds a new flow from the owner and suspends until it completes, forwarding each
    // item through an emitter tied to this scope.
    FlowOwner.createFlow(outer).collect(FlowEmitter(scope, outer))
  }
}
