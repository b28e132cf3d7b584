/*
 * Fetches the user profile as a no-argument suspend use case; ProfileInfo is only an import alias
 * for the shared Profile model.
 */
package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.Profile as ProfileInfo
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

class ProfileInfoUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<ProfileInfo>(dispatcher, analytics, resourceProvider) {
    /**
     * As in ProfileFetchUseCase, !! makes a null fetch result throw a NullPointerException rather
     * than return null.
     */
    override suspend fun doExecute() =
        profileRepository.fetchProfileSuspend()!!
}
