package com.jallelor.sdk.buffer

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the session's suspending step and completes with Unit.
 */
internal class SuspendLambdaStage(private val pipeline: VerificationSession) {

    /**
     * The scope parameter is never used; the call only forwards to the session.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until stopSuspend returns, so the body completes after the session step
        // finishes.
        pipeline.stopSuspend()
    }

}
