package app.longterm

import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase

/**
 * Decides what choosing a long-term offer leads to: signing in first, a plan for exclusive cars,
 * choosing a payment card, or the offer confirmation.
 */
class CheckRateAccessUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : SuspendUseCase<ResolveLongTermSelectActionUseCaseParams, LongTermSelectAction>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: ResolveLongTermSelectActionUseCaseParams): LongTermSelectAction {
        if (!profileRepository.isLoggedIn()) return LongTermSelectAction.TorroNoAction.INSTANCE
        val profile = profileRepository.getProfileOrFetch() ?: return LongTermSelectAction.TorroNoAction.INSTANCE
        return when {
            params.isExclusiveCar && !profile.canLeaseExclusiveCars -> LongTermSelectAction.ExclusiveCarAction.INSTANCE
            profile.selectedCard == null -> LongTermSelectAction.FallbackAction.INSTANCE
            else -> LongTermSelectAction.DefaultAction.INSTANCE
        }
    }
}
