/*
 * Runs a callback once after a fixed delay, keeping at most one pending timeout: each schedule
 * call cancels the previous Timer before starting a new one. When the delay expires,
 * TimeoutTimerTask passes the callback to this instance's executor, so it does not run on the
 * Timer thread.
 */
package com.jallelor.sdk.default_

import com.jallelor.sdk.utils.ThreadPools
import java.util.Timer
import java.util.concurrent.ExecutorService

class TimeoutScheduler(private val timeoutMillis: Long) {

    private var timer: Timer? = null
    private val lock = Any()
    private val executor: ExecutorService = ThreadPools.newExecutor(
        name = "TimeoutProcessor",
        priority = ThreadPools.Priority.MEDIUM,
        policy = ThreadPools.Policy.RUN_TASK_ONLY_IF_IDLE
    )

    private fun readExecutor() = executor

    private fun cancelTimer() {
        synchronized(lock) {
            // Cancelling stops the Timer's thread, so a replaced timer does not linger.
            timer?.cancel()
            timer = null
        }
    }

    private fun scheduleTimer(function: () -> Unit) {
        synchronized(lock) {
            // Cancelling under the same lock leaves only the newest callback pending; Kotlin's
            // synchronized is reentrant, so the nested lock in cancelTimer does not deadlock.
            cancel()
            timer = Timer().also {
                it.schedule(
                    TimeoutTimerTask(this, function),
                    timeoutMillis
                )
            }
        }
    }

    fun schedule(function: () -> Unit) {
        scheduleTimer(function)
    }

    fun cancel() {
        cancelTimer()
    }

    companion object {

        // Gives the timer task access to the scheduler's private executor
        fun newExecutor(scheduler: TimeoutScheduler) = scheduler.readExecutor()
    }
}
