package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

/**
 * Each collectFlow call starts a fresh collection of the owner's countdown flow, so calling twice
 * collects it twice.
 */
internal class CollectionJob(
    private val owner: CountdownHost
) {
    // Forwards every item of the owner's countdown flow to a collector bound to this scope.
    suspend fun collectFlow(scope: CoroutineScope) {
        owner.countdownFlow().collect(SessionCollector(scope, owner))
    }
}
