/*
 * Wraps an upstream Boolean flow so that each collect call passes only its true values on to the
 * collector.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnsafeTransformFlow constructor(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(UnsafeTransformCollector(collector))
    }
}
