package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.flow.collectLatest

class ItemsFlowLambda(private val fragment: MapFragment) {
    // A newer list cancels the handling of the previous one
    suspend fun invoke() {
        with(fragment) {
            // If a new list arrives while a dispatch is still suspended, that dispatch is
            // cancelled and only the newest list is handled.
            mainViewModel().parkingAreas().collectLatest { items -> ItemsListLambda(fragment).invoke(items) }
        }
    }
}
