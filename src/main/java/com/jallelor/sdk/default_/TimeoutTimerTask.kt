/*
 * Timer task that, once the delay has passed, submits the callback to its scheduler's executor so
 * it runs off the Timer thread.
 */
package com.jallelor.sdk.default_

import java.util.TimerTask

class TimeoutTimerTask(
    private val scheduler: TimeoutScheduler,
    private val task: () -> Unit
) : TimerTask() {

    override fun run() {

        val executor = TimeoutScheduler.newExecutor(scheduler)
        executor.execute(ScheduledRunnable(task))
    }
}
