package photos.action

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

/**
 * Use case that only delegates to ProfileRepository.fetchAgreements; dispatcher, analytics and
 * resource provider are passed straight to NoArgSuspendUseCase.
 */
class FetchPhotosAction(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<Any?>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute() = profileRepository.fetchAgreements()
}
