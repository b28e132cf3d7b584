/*
 * Collects the owner's event flow, passing each event to a FlowEventCollector bound to the same
 * owner.
 */
package com.jallelor.sdk.buffer

import kotlinx.coroutines.CoroutineScope

internal class CollectFlowLambda(
    private val owner: VerificationSession
) {
    suspend fun invoke(scope: CoroutineScope) {
        VerificationSession.getEventsOf(owner).collect(FlowEventCollector(owner))
    }
}
