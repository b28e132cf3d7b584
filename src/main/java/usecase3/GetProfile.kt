package usecase3

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.UserVerificationStatus
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

/**
 * Returns the user's ID-check verification status, fetched through the repository.
 */
class GetProfile(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository
) : NoArgSuspendUseCase<UserVerificationStatus>(dispatcher, analytics, resourceProvider) {
    /**
     * Each call asks the server; the repository keeps the last status it got.
     */
    override suspend fun doExecute(): UserVerificationStatus {
        return profileRepository.fetchVerificationStatus()!!
    }
}
