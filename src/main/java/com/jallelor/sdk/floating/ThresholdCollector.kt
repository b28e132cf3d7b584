package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.FlowCollector

// Forwards whether each upstream value is positive.
class ThresholdCollector(private val collector: FlowCollector<Boolean>): FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Zero yields false; only strictly positive values emit true, one output per input.
        collector.emit(value > 0)
    }
}
