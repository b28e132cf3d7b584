package app.membership2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import state.AppStateHolder
import state.MembershipPlanHolder
import util.isTrue

/**
 * Keeps membership data in sync with app state and profile updates.
 * - Updates membership limits from the active lease or reservation
 * - Refreshes membership when the plan list or the profile changes
 */
class MembershipSync(
    private val coroutineScope: CoroutineScope,
    private val membershipRepository: MembershipRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val profileRepository: ProfileRepository,
    private val appStateHolder: AppStateHolder,
    private val membershipLimitsHolder: MembershipLimitsHolder,
    private val currentMembershipPlanHolder: MembershipPlanHolder
) {
    init {
        coroutineScope.launch {
            launch {
                // Keep membership limits in sync with the active lease or reservation
                appStateHolder.sharedStateFlow.collect { state ->
                    if (state.lease != null) {
                        membershipLimitsHolder.update(state.lease.maasLimits)
                    } else if (state.reservation != null) {
                        membershipLimitsHolder.update(state.reservation.maasLimits)
                    }
                }
            }
            launch {
                // collectLatest cancels a pending collector block when a new plan list arrives,
                // though refreshMembership itself returns right after launching its own coroutine.
                membershipRepository.plansFlow.collectLatest {
                    // A profile that came before the plan list selected no plan: select it again.
                    profileRepository.profileFlow.value?.userMembershipPlan?.let { currentMembershipPlanHolder.selectPlan(it.id, it.isMembershipActive()) }
                    refreshMembership()
                }
            }
            launch {
                profileRepository.profileFlow.collect {
                    // A null profile means there is no membership plan to check, so no refresh is
                    // attempted.
                    if (it != null) {
                        refreshMembership()
                    }
                }
            }
        }
    }

    private fun needsPlanRefresh(): Boolean {
        val isBusy: Boolean =
            appStateHolder.appState.lease != null || appStateHolder.appState.reservation != null
        val profileMembershipPlanId = profileRepository.profileFlow.value?.userMembershipPlan?.id
        // A null plan id matches no plan, so isMaasPlan is false.
        val matchingPlan =
            membershipRepository.plansFlow.value.find { it.planId == profileMembershipPlanId }

        val isMaasPlan = matchingPlan?.isMaaS.isTrue()

        val profileHasA1Plan = profileRepository.profileFlow.value?.userMembershipPlan?.hasA1.isTrue()

        // Refresh only for MaaS or A1 plans, and never while a lease or reservation is active.
        return appSettingsRepository.isLoggedIn() &&
                (isMaasPlan || profileHasA1Plan) &&
                !isBusy
    }

    fun refreshMembership() {
        if (needsPlanRefresh()) {
            coroutineScope.launch {
                try {
                    // Exceptions from the refresh are swallowed so a failed request never cancels
                    // the shared scope or its collectors; the next plan or profile emission
                    // retries.
                    membershipRepository.fetchLimits()
                } catch (e: Exception) {
                    // Refresh failures are ignored
                }
            }
        }
    }
}
