package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.config.ConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** FlowCollector that forwards each emitted pair to its owner and then launches the pending work, if any. */
internal class PairCollector(
    private val owner: FlowHelper,
    private val scope: CoroutineScope,
) : FlowCollector<Pair<ConfigProvider, CameraController>> {

    override suspend fun emit(value: Pair<ConfigProvider, CameraController>) {
        owner.emitPair(value.first, value.second)
        // Work is launched only when a pending item exists at that moment; emitPair runs first, so
        // it sees the new pair.
        if (owner.pendingOrNull() != null) {
            // Launched in scope rather than awaited, so emit returns without waiting for
            // resumePending.
            scope.launch { owner.resumePending() }
        }
    }
}
