/*
 * Loads the referrer info from the referral repository, fails if it is absent, and saves it to the
 * profile repository before returning it.
 */
package app.elvotor

import kotlinx.coroutines.CoroutineDispatcher
import referral.repository.ReferFriendsRepository
import referral.ReferrerInfo
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import lt.selnenex.spark.base.AnalyticsTracker
import app.util.ResourceProvider

class ElvoTorLoader(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val elvoTorRepository: ReferFriendsRepository,
    private val profileRepository: ProfileRepository
) :
    NoArgSuspendUseCase<ReferrerInfo>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute(): ReferrerInfo {
        // checkNotNull throws IllegalStateException when the repository returns null, so the
        // profile is only ever written with a non-null value.
        return checkNotNull(elvoTorRepository.getReferrerInfo())
            .also { profileRepository.setReferrerInfo(it) }
    }

}
