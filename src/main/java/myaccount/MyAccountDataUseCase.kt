/*
 * Builds a flow that emits a success result whenever any of the three source flows emits, once
 * each has emitted at least once. The photo request URL is built inside the transform, so the
 * stored auth header is read again on every emission.
 */
package myaccount

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ImageUrlFactory
import app.util.ResourceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MessageCenterManager
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import state.MembershipPlanHolder
import usecase2.FlowUseCase
import usecase2.UseCaseResult

/**
 * Combines the profile, the current plan and the unread-message state
 * into a single [MyAccountData] object.
 */
class MyAccountDataUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
    private val currentMembershipPlanHolder: MembershipPlanHolder,
    private val appSettingsRepository: AppSettingsRepository,
    private val messageCenterManager: MessageCenterManager
) : FlowUseCase<Unit, MyAccountData>(dispatcher, analytics, resourceProvider) {

    override fun createFlow(parameters: Unit): Flow<UseCaseResult<MyAccountData>> {
        // combine holds the latest value from each source, so a change to the unread state alone
        // re-emits with the previous profile and plan. The result is always Success here.
        return combine(
            profileRepository.profileFlow,
            currentMembershipPlanHolder.currentPlan,
            messageCenterManager.hasUnreadFlow
        ) { profile, currentMembership, hasUnread ->
            UseCaseResult.Success(
                MyAccountData(
                    profile = profile,
                    currentPlan = currentMembership?.membershipPlan,
                    profileGlideUrl = profile?.photoUrl?.let {
                        // The photo URL is built only when the profile and its photoUrl are both
                        // non-null, and otherwise profileGlideUrl is null. A missing auth response
                        // passes a null token.
                        ImageUrlFactory.createGlideUrl(
                            imageUrl = it,
                            token = appSettingsRepository.getAuthResponse()?.authHeader
                        )
                    },
                    hasUnreadMessages = hasUnread
                )
            )
        }
    }
}
