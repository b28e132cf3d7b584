package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the owner's flow inside a coroutine scope.
 */
internal class CountdownFlowCollectLambda(private val owner: CountdownHost) {
    suspend fun startCollection(scope: CoroutineScope) {
        // Suspends until the owner's flow completes; each emitted value goes to a collector bound
        // to this scope and owner.
        owner.flow.collect(BitmapCollector(scope, owner))
    }
}
