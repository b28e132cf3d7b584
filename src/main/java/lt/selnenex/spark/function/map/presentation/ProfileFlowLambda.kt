package lt.selnenex.spark.function.map.presentation

/**
 * Collects the profile flow into a [ProfileCollector].
 */
internal class ProfileFlowLambda(
    private val fragment: MapFragment
) {
    suspend operator fun invoke() {
        // Suspends until the profile flow completes or the caller is cancelled.
        fragment.profileSource.profileFlow.collect(ProfileCollector(fragment))
    }
}
