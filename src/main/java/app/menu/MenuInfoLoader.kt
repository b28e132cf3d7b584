/*
 * Merges nine repository and holder flows into one stream of MenuInfoData, and wraps each emission
 * in UseCaseResult.Success. The Unit parameter is ignored. The dispatcher, analytics and resource
 * provider are passed to the FlowUseCase base. Each value is passed through unchanged except the
 * auth flow's value, which isAuthorised() turns into a Boolean.
 */
package app.menu

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MessageCenterManager
import lt.selnenex.spark.shared.data.api.model.isAuthorised
import menu.MenuRepository
import p2p.host.HostNotificationStateHolder
import settings2.AppSettingsRepository
import settings2.LanguageRepository
import settings2.ProfileRepository
import state.MembershipPlanHolder
import usecase2.FlowUseCase
import usecase2.UseCaseResult
import app.util.ResourceProvider
import app.util.combine

class MenuInfoLoader(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val menuRepository: MenuRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val profileRepository: ProfileRepository,
    private val currentMembershipPlanHolder: MembershipPlanHolder,
    private val languageRepository: LanguageRepository,
    private val hostNotificationStateHolder: HostNotificationStateHolder,
    private val messageCenterManager: MessageCenterManager,
) : FlowUseCase<Unit, MenuInfoData>(dispatcher, analytics, resourceProvider) {

    override fun createFlow(parameters: Unit): Flow<UseCaseResult<MenuInfoData>> {
        // The lambda's parameters bind to the flows by position. Adding or reordering a source
        // means changing both lists together, or values land in the wrong fields. app.util.combine
        // is used here because the kotlinx typed overloads take at most five flows.
        return combine(
            menuRepository.vouchers,
            menuRepository.points,
            appSettingsRepository.getAuthFlow(),
            profileRepository.profileFlow,
            currentMembershipPlanHolder.currentPlan,
            profileRepository.referrerInfoFlow,
            languageRepository.selectedLanguage(),
            hostNotificationStateHolder.state,
            messageCenterManager.hasUnreadFlow
        ) { cyleZo,
            loyaltyInfo,
            loginResponse,
            profile,
            currentMembershipPlanData,
            referrerInfo,
            selectedLanguage,
            hostNotificationState,
            hasUnreadMessages ->
            UseCaseResult.Success(
                MenuInfoData(
                    cyleZo = cyleZo,
                    loyaltyInfo = loyaltyInfo,
                    isAuthorised = loginResponse.isAuthorised(),
                    profile = profile,
                    currentMembershipPlanData = currentMembershipPlanData,
                    referrerInfo = referrerInfo,
                    selectedLanguage = selectedLanguage,
                    hostNotificationState = hostNotificationState,
                    hasUnreadMessages = hasUnreadMessages,
                )
            )
        }
    }
}
