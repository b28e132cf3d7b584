package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds a flow, its owner and a flag so one collection can be started later by calling the
 * instance.
 */
internal class FlowCollectingLambda(
    private val flow: MutableSharedFlow<Any?>,
    private val owner: CaptureSession2,
    private val collectFlag: Boolean
) {
    // Forwards every value of the flow to a StateCollector bound to the owner.
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection suspends the caller until the flow completes; the scope parameter is never
        // used here.
        flow.collect(StateCollector(session = this.owner, isReady = this.collectFlag))
    }
}
