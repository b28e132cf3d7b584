/*
 * Loads the signed-in user's loyalty info and the full prize list into one result, and refuses to
 * run when no user is logged in.
 */
package app.loyalty2

import kotlinx.coroutines.CoroutineDispatcher
import app.loyalty.LoyaltyInfo
import loyalty.data.LoyaltyInfoRepository
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import usecase2.NoArgSuspendUseCase

class GetLoyaltyInfoUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appSettingsRepository: AppSettingsRepository,
    private val egoPointsRepository: LoyaltyInfoRepository
) : NoArgSuspendUseCase<GetLoyaltyInfoUseCaseData>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute(): GetLoyaltyInfoUseCaseData {
        // The check comes first, so a failed check throws before any repository call.
        if (!appSettingsRepository.isLoggedIn()) {
            throw IllegalStateException("User is not authorized!")
        }

        // Passes false here, while the prize purchase use case passes true; info loads before
        // prizes.
        val info: LoyaltyInfo = egoPointsRepository.getLoyaltyInfo(false)
        val prizes = egoPointsRepository.loadAll()

        return GetLoyaltyInfoUseCaseData(
            loyaltyInfo = info,
            loyaltyPrizes = prizes
        )
    }
}
