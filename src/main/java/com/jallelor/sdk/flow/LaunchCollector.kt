package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.SessionHolder
import com.jallelor.sdk.result.CallResult
import com.jallelor.sdk.color.CollectionOwner
import com.jallelor.sdk.floating.FaceAnalysisScope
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

/**
 * Коллектор, который для непустого значения сбрасывает эффект сессии в `Idle`
 * и выполняет [SuspendSyncTask] в контексте диспетчера.
 */
class CountdownLaunchCollector(
  private val scope: CoroutineScope,
  private val session: CountdownHost,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null value is skipped, but a non-null value of any other type throws
        // ClassCastException.
        val data = value as SessionHolder.FrameProcessor?
        if (data != null) {
            // Результат вызова не используется.
            val channel = ComponentRegistry.dispatch(
                arrayOf<Any?>(scope),
                -1701860660,
                1701860660,
                System.currentTimeMillis().toInt(),
            ) as String
            // The effect is reset to Idle before the task is handed off, so the task always starts
            // from Idle.
            CountdownHost.setState(session, Animations.GpaEffect.Idle)
            val dispatcher = Dispatchers.Main
            // The task gets the same session and frame, and runs on the dispatcher returned by
            // Dispatchers.Main.
            withContext(dispatcher) { SuspendSyncTask(session, data).invokeBody(this) }
        }
    }
}
