/*
 * Each collect call re-collects the source and hands only its true values through
 * UnsafeFlowCollector to the given collector.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnsafeTransformFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>)
        = source.collect(UnsafeFlowCollector(collector))
}
