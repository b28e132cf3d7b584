/*
 * Each UnsafeAction received, whatever its value, triggers update() on
 * FlowHelper.delegateOf(source).
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.FlowCollector

class UnsafeActionCollector(private val source: FlowHelper) : FlowCollector<UnsafeAction> {
    override suspend fun emit(value: UnsafeAction) {
        FlowHelper.delegateOf(source).update()
    }
}
