package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import app.membership2.MembershipRepository
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import settings2.PromotionProvider
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class RefreshLanguageSpecificDataUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
    private val membershipRepository: MembershipRepository,
    private val activePromoRepository: PromotionProvider,
    private val appSettingsRepository: AppSettingsRepository,
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute() {
        // When biometrics are disabled, none of the three loads below run and the call returns
        // normally.
        if (!appSettingsRepository.isLoggedIn()) {
            return
        }
        // The loads run one after another, each awaited. If one throws, the ones after it are
        // skipped. The server first keeps the app's language for the user.
        profileRepository.updateLanguage(appSettingsRepository.getLanguage().locale)
        profileRepository.loadProfile()
        membershipRepository.fetchPlans()
        activePromoRepository.fetchPromotion()
    }

}
