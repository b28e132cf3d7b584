package app.elvotor

import kotlinx.coroutines.CoroutineDispatcher
import referral.repository.ReferFriendsRepository
import referral.ReferrerInfo
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import lt.selnenex.spark.base.AnalyticsTracker
import app.util.ResourceProvider

class ElvoTorRefresher(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val elvoTorRepository: ReferFriendsRepository,
    private val profileRepository: ProfileRepository
) :
    NoArgSuspendUseCase<ReferrerInfo>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute(): ReferrerInfo {
        // Same flow as the loader but calls refreshElvoTor, then saves the result to the
        // profile before returning; if refresh throws, nothing is saved.
        return checkNotNull(elvoTorRepository.fetchReferrerInfo())
            .also { profileRepository.setReferrerInfo(it) }
    }

}
