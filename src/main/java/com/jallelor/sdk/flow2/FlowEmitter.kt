package com.jallelor.sdk.flow2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.jallelor.sdk.color.UiMessage
import kotlinx.coroutines.flow.FlowCollector

internal class FlowEmitter(private val owner: CaptureActivity) : FlowCollector<UiMessage> {


    /**
     * Suspends until CollectLambda finishes on the provided dispatcher, so messages are handled
     * one at a time in emission order.
     */
    override suspend fun emit(value: UiMessage) {
        // Each message is handled on the main thread, where the views live
        withContext(Dispatchers.Main) { CollectLambda(owner, value)() }
    }
}
