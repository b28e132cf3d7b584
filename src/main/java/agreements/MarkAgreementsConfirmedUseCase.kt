package agreements

import api.ApiService
import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

/** Accepts all pending terms, then reloads the profile so it no longer reports pending ones. */
class MarkAgreementsConfirmedUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute() {
        appService.markAgreementsAsConfirmed()
        profileRepository.loadProfile()
    }
}
