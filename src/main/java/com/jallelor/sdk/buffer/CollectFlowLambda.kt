package com.jallelor.sdk.buffer

import dispatch.TaskScope

internal class CollectFlowLambda(
    private val owner: VerificationSession
) {
    suspend fun invoke(scope: TaskScope) {
        // Suspends until the events flow completes; the scope argument is unused.
        VerificationSession.getEventsOf(owner).collect(FlowEventCollector(owner))
    }
}
