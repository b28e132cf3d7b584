/*
 * Coroutine step that switches to the controller's main dispatcher, runs initOverlay there and
 * suspends until it returns.
 */
package ixrerex.liveness

import kotlinx.coroutines.withContext

class MainDispatchLambda(private val processor: LivenessScanProcessor) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val mainDispatcher = processor.controller.scopeProvider.mainDispatcher
        withContext(mainDispatcher) {
            processor.initOverlay()
        }
    }
}
