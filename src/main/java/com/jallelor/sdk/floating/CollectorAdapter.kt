/*
 * Forwards every SensorEvent2 that a flow emits into SensorSampler2.processFrameAsync, together
 * with the owner this adapter was built with.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.FlowCollector

internal class CollectorAdapter(
    private val owner: SensorSampler2
) : FlowCollector<SensorEvent2> {

    override suspend fun emit(value: SensorEvent2) {
        SensorSampler2.processFrameAsync(owner, value)
    }
}
