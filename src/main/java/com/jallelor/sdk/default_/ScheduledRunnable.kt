/*
 * Wraps a Kotlin lambda as a Runnable so an executor can run it.
 */
package com.jallelor.sdk.default_

internal class ScheduledRunnable(
    private val task: () -> Unit
) : Runnable {

    override fun run() {
        runTask()
    }

    private fun runTask() {
        task()
    }
}
