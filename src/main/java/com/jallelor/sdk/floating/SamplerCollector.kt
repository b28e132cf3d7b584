package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.FlowCollector

internal class SamplerCollector(private val owner: SensorSampler) : FlowCollector<Pair<Long, Boolean>> {
    override suspend fun emit(value: Pair<Long, Boolean>) {
        // Sensors are checked on every emitted pair, even when the flag is false and no sampling
        // starts.
        checkSensors(owner)
        // Sampling starts only when the flag of the pair is set
        if (value.second) {
            // The pair's timestamp is passed on as the start time of sampling.
            startSampling(owner, value.first)
        }
    }
}
