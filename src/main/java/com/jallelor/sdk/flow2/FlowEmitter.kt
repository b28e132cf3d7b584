package com.jallelor.sdk.flow2

import Db.CoroutineLauncher
import Db.DispatcherProvider
import com.jallelor.sdk.color.UiMessage
import kotlinx.coroutines.flow.FlowCollector

class FlowEmitter(private val owner: CaptureActivity) : FlowCollector<UiMessage> {


    /**
     * Suspends until CollectLambda finishes on the provided dispatcher, so messages are handled
     * one at a time in emission order.
     */
    override suspend fun emit(value: UiMessage) {
        // Each message is handled on the dispatcher supplied by DispatcherProvider
        CoroutineLauncher.withContext(
            DispatcherProvider.dispatcher(),
            CollectLambda(value, owner)
        )
    }
}
