package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class SelectCardUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<String, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(param: String) {
        // The profile reload starts only after the card selection request returns. If the
        // request throws, the reload is skipped.
        profileRepository.selectCard(param)
        profileRepository.loadProfile()
    }
}
