/*
 * Wraps one frame processor for a CountdownHost. Running it passes the processor to
 * RequestFactory.dispatch without suspending, then hands the result, cast to CallResult, to the
 * host's handleResult.
 */
package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.result.CallResult
import com.jallelor.sdk.color.RequestFactory
import com.jallelor.sdk.color.SessionHolder

internal class SuspendSyncTask(
    private val owner: CountdownHost,
    private val request: SessionHolder.FrameProcessor
) {

    suspend fun invokeBody(scope: CoroutineScope) {
        startBody(scope)
    }

    /**
     * The copy shares the same host and processor instances.
     */
    fun createCopy(): SuspendSyncTask {
        return SuspendSyncTask(
            owner,
            request
        )
    }

    /**
     * The scope argument is ignored, and the body never suspends.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun startBody(scope: CoroutineScope) = runAndFinish()

    private fun runAndFinish() {
        owner.handleResult(
            RequestFactory.dispatch(
                arrayOf<Any?>(this@SuspendSyncTask.request),
                321580627,
                -321580627,
                System.currentTimeMillis().toInt()
            ) as CallResult
        )
    }
}
