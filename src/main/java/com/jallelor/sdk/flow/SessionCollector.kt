/*
 * For each emitted session state, this collector logs the scope's tag and then applies the state
 * to the host on the main dispatcher, suspending emit until the host call finishes.
 */
package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.jallelor.sdk.color.SessionHolder
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects session states and hands each one to the host on the provided dispatcher.
 */
class SessionCollector(
    private val scope: CoroutineScope,
    private val owner: CountdownHost
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        ComponentRegistry.logTag(scope)
        // Every emitted value must be a SessionHolder.State, or the cast throws before any host
        // call.
        @Suppress("UNCHECKED_CAST")
        withContext(
            Dispatchers.Main,
            SessionCollectLambda(value as SessionHolder.State, owner, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
