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
     * The input string is passed to loadByKey first; only after it completes is sync enabled and
     * the resulting LoyaltyInfo returned.
     */
    override suspend fun doExecute(input: String): LoyaltyInfo {
        egoPointsRepository.loadByKey(input)
        return egoPointsRepository.updateSyncEnabled(true)
    }
}
