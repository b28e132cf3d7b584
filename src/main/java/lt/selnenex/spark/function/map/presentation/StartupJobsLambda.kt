package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartupJobsLambda(private val fragment: MapFragment) {
    // Runs the start hook, then launches one child job per flow in the given scope
    suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // The start hook runs before any flow job is launched, so it completes before
            // collection begins; the launched jobs then run concurrently with no ordering between
            // them.
            onStartCollecting()
            scope.launch { LocationFlowLambda(fragment).invoke() }
            scope.launch { DelayedListFlowLambda(fragment).invoke() }
            scope.launch { ListFlowLambda(fragment).invoke() }
            scope.launch { ItemFlowLambda(fragment).invoke() }
            scope.launch { ProfileFlowLambda(fragment).invoke() }
        }
    }
}
