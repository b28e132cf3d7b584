package photos.action

import Db.C_2
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

/**
 * Use case that only delegates to ProfileRepository.fetchPhotos; dispatcher, analytics and
 * resource provider are passed straight to NoArgSuspendUseCase.
 */
class FetchPhotosAction(
    dispatcher: C_2,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute() = profileRepository.fetchPhotos()
}
