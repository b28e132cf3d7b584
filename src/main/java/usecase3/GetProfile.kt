package usecase3

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

/**
 * Returns the tenant profile through the repository without refreshing it first.
 */
class GetProfile(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository
) : NoArgSuspendUseCase<TenantProfile>(dispatcher, analytics, resourceProvider) {
    /**
     * Whether the profile is cached or fetched depends on the repository, not on this use case.
     */
    override suspend fun doExecute(): TenantProfile {
        return profileRepository.getProfileOrFetch()
    }
}
