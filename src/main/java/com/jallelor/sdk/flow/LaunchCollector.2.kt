package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.SessionHolder
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.FlowCollector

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
                arrayOf<Any>(scope),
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
            withContext(dispatcher, SuspendSyncTask(session, data, null))
        }
    }
}
