/*
 * Reads the profile from ProfileRepository and copies its co2Statistic kilograms and tree count
 * into a Co2Outcome.Result. The work runs inside the NoArgSuspendUseCase base, which receives the
 * dispatcher.
 */
package app.carbon

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.Profile
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider
import app.util.filterAndUnwrap

class Co2StatisticsLoader(
    analytics: AnalyticsTracker, resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository
) : NoArgSuspendUseCase<Co2Outcome>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): Co2Outcome {
        // checkNotNull throws IllegalStateException when getProfileOrFetch yields null, so a
        // Result is never built without a profile.
        val filterAndUnwrap = checkNotNull(profileRepository.getProfileOrFetch())
        return Co2Outcome.Result(
            filterAndUnwrap.co2Statistic.kgSaved,
            filterAndUnwrap.co2Statistic.treesSaved
        )
    }
}
