/*
 * Passes only true values to the wrapped collector and silently drops every false emission.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.FlowCollector

class UnsafeFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) { if (value) collector.emit(value) }
}
