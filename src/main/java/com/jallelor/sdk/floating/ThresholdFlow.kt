/*
 * Maps an integer flow to booleans, true for values above zero, via ThresholdCollector.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThresholdFlow(private val upstream: Flow<Int>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call collects upstream anew; zero and negative values emit false.
        upstream.collect(ThresholdCollector(collector))
    }
}
