package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope as Scope

/**
 * Helper that collects a [FlowOwner]'s flow
 */

internal class FlowCollection(private val owner: FlowOwner) {

    /**
     * Runs as an extension on Scope, so callers need a Scope receiver; it suspends until the
     * owner's flow completes.
     */
    suspend operator fun Scope.invoke() {
        FlowOwner.flowOf(owner).collect(ProgressCollector(owner))
    }
}
