package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope as FlowScope
import kotlinx.coroutines.flow.distinctUntilChanged

/** Collects the owner's flow and hands each value, together with this scope, to the observer. */
internal suspend fun FlowScope.observeFlow(helper: FlowHolder) {
    // Consecutive equal values are dropped, so the observer runs only when the value changes.
    helper.flowFor()
        .distinctUntilChanged { old, new -> old == new }
        .collect { FlowEmitter(this@observeFlow, helper).emit(it) }
}
