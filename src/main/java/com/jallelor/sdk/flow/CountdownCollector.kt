package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

// Coroutine body that collects the host's count state and hands each value to a StateCollector.
internal fun CountdownHost.collectCountState(): suspend CoroutineScope.() -> Unit = {
    countState.collect(StateCollector(this@collectCountState))
}
