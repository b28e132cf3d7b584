package com.jallelor.sdk.flow

import coroutines.CoroutineLauncher
import coroutines.CoroutineScope
import coroutines.DispatcherProvider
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

    /**
     * Each emitted value must be a SessionHolder.State; any other type fails the cast before the
     * host sees it.
     */
    override suspend fun emit(value: Any?) {
        ComponentRegistry.describe(scope)
        // Host calls happen on the provider's dispatcher, not on the collecting coroutine's
        // context.
        CoroutineLauncher.runOn(
            DispatcherProvider.dispatcher(),
            SessionCollectLambda(value as SessionHolder.State, owner, null)
        )
    }
}
