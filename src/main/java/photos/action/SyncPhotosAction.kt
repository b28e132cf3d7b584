package photos.action

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

class SyncPhotosAction(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {

    /**
     * Sync runs before refresh so the refreshed photos include the sync result; if confirmAgreementsIfLoggedIn
     * throws, loadProfile is skipped.
     */
    override suspend fun doExecute() {
        profileRepository.confirmAgreementsIfLoggedIn()
        profileRepository.loadProfile()
    }
}
