package agreements

import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.model.Agreement
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

/** The updated terms the signed-in user has not accepted yet. */
class GetPendingAgreementsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<List<Agreement>>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): List<Agreement> = profileRepository.fetchAgreements()
}
