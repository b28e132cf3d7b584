/*
 * Starts message-flow collection in a new coroutine of the given scope without waiting for it.
 */
package lt.selnenex.spark.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartupLauncher(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            activity.collectMessageFlow()
        }
    }
}
