package com.jallelor.sdk.flow2

import kotlinx.coroutines.flow.FlowCollector

// Passes only true values on to the downstream collector.
class UnsafeTransformCollector constructor(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    /**
     * False values are dropped without signal, so an upstream of only false completes downstream
     * with no emissions.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
