/*
 * Reloads the profile from the profile repository, with no login check first; the dispatcher,
 * analytics tracker and resource provider go to the NoArgSuspendUseCase base.
 */
package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class RefreshProfileUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute() {
        profileRepository.loadProfile()
    }

}
