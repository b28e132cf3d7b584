package com.jallelor.sdk.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPools {
    enum class Priority(val threadPriority: Int) {
        LOW(Thread.MIN_PRIORITY),
        MEDIUM(Thread.NORM_PRIORITY),
        HIGH(Thread.MAX_PRIORITY)
    }

    enum class Policy {
        /** A task offered while the single thread is busy is dropped. */
        RUN_TASK_ONLY_IF_IDLE,
        QUEUE
    }

    fun newExecutor(name: String, priority: Priority, policy: Policy): ExecutorService =
        ThreadPoolExecutor(
            0, 1, 30L, TimeUnit.SECONDS,
            if (policy == Policy.RUN_TASK_ONLY_IF_IDLE) SynchronousQueue() else LinkedBlockingQueue(),
            { runnable -> Thread(runnable, name).apply { this.priority = priority.threadPriority; isDaemon = true } },
            ThreadPoolExecutor.DiscardPolicy()
        )

    /** The calling thread's stack, or null when the VM gives none (events/StackTraceField). */
    fun currentStackTrace(): Array<StackTraceElement>? =
        Thread.currentThread().stackTrace.takeIf { it.isNotEmpty() }
}
