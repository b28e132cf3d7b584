package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.color.EmitSignal

/**
 * Suspend block that emits [EmitSignal.CancelClicked] into the status flow of the engine held by [source].
 */
internal class CancelClickCollectLambda(
    private val source: CaptureActivity
) {

    /**
     * The scope parameter is not used.
     */
    suspend fun runCollect(scope: CoroutineScope) {
        // Any exception, including one from an uninitialized engine, is swallowed, so a cancel
        // click never crashes the collector.
        try {
            source.engine.statusFlow.emit(EmitSignal.CancelClicked)
        } catch (e: Exception) {
            // errors, including an engine that was never initialized, are ignored
        }
    }
}
