/*
 * Collects the peer-to-peer repository's state flow into a P2pCollector until it ends or is
 * cancelled.
 */
package lt.selnenex.spark.function.map.presentation

class P2pFlowLambda(private val fragment: MapFragment) {
    suspend fun invoke() {
        with(fragment) {
            p2pRepository().state.collect(P2pCollector(fragment))
        }
    }
}
