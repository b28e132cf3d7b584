/*
 * Starts six independent coroutines in a scope the caller supplies. Each coroutine collects one of
 * the fragment's flows and feeds the map store or the fragment. Cancelling that scope stops all
 * six.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollectorsLaunchLambda(private val fragment: MapFragment) {
    // Launches one child job per collected flow in the given scope
    suspend fun invoke(scope: CoroutineScope) {
        // Each launch returns without waiting for its collection, so invoke finishes almost at
        // once and the order of these lines says nothing about which flow's emission is handled
        // first.
        scope.launch { AppStateFlowLambda(fragment).invoke() }
        scope.launch { LanguageFlowLambda(fragment).invoke() }
        scope.launch { HelpDataFlowLambda(fragment).invoke() }
        scope.launch { P2pFlowLambda(fragment).invoke() }
        scope.launch { LoginResponseFlowLambda(fragment).invoke() }
        scope.launch { ItemsFlowLambda(fragment).invoke() }
    }
}
