package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.jallelor.sdk.result.CallResult
import com.jallelor.sdk.color.CollectionOwner
import com.jallelor.sdk.color.FaceAnalysisScope
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.FlowCollector

class LaunchCollector(
    private val scope: CoroutineScope,
    private val flowOwner: FlowHolder
) : FlowCollector<CollectionOwner.Frame2?> {
    /**
     * A null frame is dropped without effect; only a non-null frame leads to a FlowHolder.onResult
     * call.
     */
    override suspend fun emit(value: CollectionOwner.Frame2?) {
        value?.let { pendingRequest ->
            // The string is computed for the launching scope but not used further.
            val s = ComponentRegistry.dispatch(arrayOf<Any?>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
            withContext(Dispatchers.Main) {
                // The cast is to a nullable CallResult, so a null result is also handed to
                // onResult.
                FlowHolder.onResult(
                    flowOwner,
                    FaceAnalysisScope.dispatch(arrayOf<Any?>(pendingRequest), -954263491, 954263492, System.currentTimeMillis().toInt()) as CallResult?
                )
            }
        }
    }
}
