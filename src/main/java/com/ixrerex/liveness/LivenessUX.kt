/*
 * Wraps a native object held through a pointer handle, and Kotlin callers get instances only from
 * the two native create overloads, one taking standard and one taking premium configurations. The
 * suspending run turns the callback-based native run into a coroutine call. isClosed reports
 * whether the handle is zero. The companion's static init loads the native type before any of this
 * is used.
 */
package com.ixrerex.liveness

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class LivenessUX private constructor(private val ptr: Long) : AutoCloseable {

    interface EventHandler {
        fun onReceiveEvent(event: DaClient2.EventView)
        fun onReceiveEventForForwarding(nativeEvent: Long)
    }

    interface RunHandler {
        fun onFinishRun(exception: Exception?)
    }

    val isClosed: Boolean
        get() = ptr == 0L

    /**
     * Suspends until the native side calls onFinishRun: a null exception resumes with Unit, and
     * any other exception is thrown to the caller. A continuation may be resumed only once, so the
     * handler must fire exactly once.
     */
    suspend fun run() = suspendCoroutine<Unit> { continuation ->
        this.run(object : RunHandler {
            override fun onFinishRun(exception: Exception?) {
                if (exception == null) {
                    continuation.resume(Unit)
                } else {
                    continuation.resumeWithException(exception)
                }
            }
        })
    }

    external fun run(handler: RunHandler?)
    external fun cancel()

    external fun onReceiveNativeEvent(nativeEvent: Long)
    external fun onAfterFrame()
    external fun onBeforeFrame()

    external fun setEventHandler(eventHandler: EventHandler?)
    override external fun close()

    companion object {

        // Runs once, when the class is first initialized, so loadType has finished before either
        // create overload is reached.
        init {
            loadType()
        }

        @JvmStatic
        private external fun loadType()

        @JvmStatic
        external fun create(configurations: StandardLivenessConfigurations): LivenessUX

        @JvmStatic
        external fun create(configurations: PremiumLivenessConfigurations): LivenessUX
    }
}
