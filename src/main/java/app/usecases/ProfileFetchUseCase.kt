/*
 * Fetches the user profile from the profile repository as a no-argument suspend use case.
 */
package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.Profile
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

class ProfileFetchUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<Profile>(dispatcher, analytics, resourceProvider) {

    /**
     * The !! turns a null fetch result into a NullPointerException, so a successful result always
     * holds a non-null profile.
     */
    override suspend fun doExecute() =
        profileRepository.fetchProfileSuspend()!!
}
