package com.jallelor.sdk.default_

internal class TimeoutWatcher(private val onTimeout: () -> Unit) {

    private var handler: TimeoutScheduler? = null

    private val timeoutMillis: Long = 2000L

    fun start() {
        // The scheduler is stored before it is armed, so a callback that fires at once sees it as running.
        val scheduler = TimeoutScheduler(timeoutMillis)
        handler = scheduler
        scheduler.schedule {
            onTimeout()
        }
    }


    /**
     * Both steps are null-safe, so calling this before start or twice does nothing; clearing the
     * handler makes isRunning report false.
     */
    fun cancel() {
        handler?.cancel()
        handler = null
    }

    fun isRunning(): Boolean = handler != null
}
