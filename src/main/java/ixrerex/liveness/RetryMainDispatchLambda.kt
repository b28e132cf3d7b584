/*
 * Does the same as MainDispatchLambda: runs initOverlay on the main dispatcher and suspends until
 * it returns.
 */
package ixrerex.liveness

import kotlinx.coroutines.withContext

internal class RetryMainDispatchLambda(private val processor: LivenessScanProcessor): suspend () -> Unit {
    override suspend fun invoke() {
        withContext(processor.controller.scopeProvider.mainDispatcher) {
            processor.initOverlay()
        }
    }
}
