package app.loyalty2

import kotlinx.coroutines.CoroutineDispatcher
import app.loyalty.LoyaltyInfo
import loyalty.data.LoyaltyInfoRepository
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase

class EgoPointsCodeUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val egoPointsRepository: LoyaltyInfoRepository,
) : SuspendUseCase<String, LoyaltyInfo>(
    dispatcher,
    analytics,
    resourceProvider
) {
    /**
     * The input string is passed to purchasePrize first; only after it completes is the info
     * fetched afresh and the resulting LoyaltyInfo returned.
     */
    override suspend fun doExecute(input: String): LoyaltyInfo {
        egoPointsRepository.purchasePrize(input)
        return egoPointsRepository.getLoyaltyInfo(true)
    }
}
