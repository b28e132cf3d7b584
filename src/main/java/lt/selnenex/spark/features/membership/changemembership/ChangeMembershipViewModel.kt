/*
 * Keeps the change-membership screen's state in one StateFlow that the UI observes. On creation it
 * fetches the membership info once and either fills the plan list, leaving out the user's current
 * or next plan, or sets an error dialog. User handlers put a one-shot action or a dialog into the
 * same state, and clearEvent and dismissDialog reset them. All writes go through update, so a
 * change to one field keeps the others.
 */
package lt.selnenex.spark.features.membership.changemembership

import app.membership.changemembership.ChangeMembershipAction
import app.membership.changemembership.ChangeMembershipViewState
import app.membership.changemembership.NavigateBackEvent
import app.membership.changemembership.NavigateToSolraTo
import app.membership.changemembership.ChangeMembershipDialog.NoPlanInfoEvent
import app.membership.changemembership.OpenPaymentScreen
import app.membership.changemembership.RefreshEvent
import app.membership.changemembership.ChangeMembershipDialog.ShowErrorEvent
import app.membership.changemembership.ShowPlanInfoEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.membership2.GetCurrentMembershipInfoUseCase
import usecase2.UseCaseResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.membership.domain.model.MembershipPlanType

class ChangeMembershipViewModel(
        private val getCurrentMembershipInfoUseCase: GetCurrentMembershipInfoUseCase,
        savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val mutableState: MutableStateFlow<ChangeMembershipViewState> =
            MutableStateFlow(ChangeMembershipViewState())

    val uiState = mutableState.asStateFlow()

    /**
     * Read once at construction; planTitle is null when the screen was opened without one.
     */
    private val args = ChangeMembershipFragmentArgs.fromSavedStateHandle(savedStateHandle)

    init {
        viewModelScope.launch {
            when (val myMembershipInfoResponse = getCurrentMembershipInfoUseCase.execute()) {
                is UseCaseResult.Success -> {
                    val membershipInfo = myMembershipInfoResponse.data
                    // When a next plan is set it counts as current; otherwise the active plan's id
                    // is used. That plan is hidden from the list.
                    val currentPlanId = membershipInfo.userMembershipInfo.nextPlanId
                            ?: membershipInfo.userMembershipInfo.id
                    mutableState.update {
                        // The list is filtered the same way as availablePlans below, so indexes
                        // line up. Each plan title has its spaces removed and is lowercased before
                        // the match, but planTitle is compared as given. The result is shifted by
                        // one: a match at position 0 gives 1, and no match or a null planTitle
                        // gives null.
                        it.copy(
                                scrollToPlanIndex = args.planTitle?.let { planTitle ->
                                    membershipInfo.availablePlans
                                            .filter { plan -> plan.planId != currentPlanId }
                                            .indexOfFirst { plan ->
                                        plan.title.replace(" ", "").lowercase() == planTitle
                                    }.let { index -> if (index == -1) null else index + 1 }
                                },
                                availablePlans = membershipInfo.availablePlans
                                        .filter { plan -> plan.planId != currentPlanId },
                                currentMembershipInfo = membershipInfo.userMembershipInfo,
                                currentPlan = membershipInfo.currentPlan,
                                membershipCouponInfo = membershipInfo.userMembershipInfo.membershipCouponInfo
                        )
                    }
                }
                is UseCaseResult.Error -> {
                    mutableState.update {
                        // On failure the plan fields keep their previous values and only the error
                        // dialog is set.
                        it.copy(dialog = ShowErrorEvent(myMembershipInfoResponse.error.errorMessage))
                    }
                }
            }
        }
    }

    fun dismissDialog() {
        mutableState.update {
            it.copy(
                    dialog = null,
            )
        }
    }

    fun onBackClicked() {
        // Only the action is replaced; any open dialog stays.
        mutableState.postEvent(NavigateBackEvent)
    }

    fun onPlanSelected(planId: Long) {
        // The !! throws if availablePlans is still null, for example when the initial load failed
        // or has not finished.
        val selectedPlan = mutableState.value.availablePlans!!.firstOrNull { it.planId == planId }
        // A planId missing from the list gives a null selectedPlan, which is not Free. That case
        // therefore goes to the payment branch with the given id.
        if (selectedPlan?.type == MembershipPlanType.Free) {
            mutableState.update {
                it.copy(
                        action = NavigateToSolraTo(
                                planId = planId,
                                planTitle = selectedPlan.title
                        )
                )
            }
        } else {
            mutableState.update {
                // The coupon is taken from the state inside update, so it is the value present at
                // the moment of writing.
                it.copy(
                        action = OpenPaymentScreen(
                                planId = planId,
                                membershipCouponInfo = it.membershipCouponInfo
                        )
                )
            }
        }
    }


    /*
        Waits briefly before posting a refresh event
     */
    fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible)
            // Each visible call starts its own 200 ms delayed post, so repeated calls can post
            // RefreshEvent more than once. Calls with false do nothing.
            viewModelScope.launch {
                delay(200)
                mutableState.postEvent(RefreshEvent)
            }
    }

    fun onPlanInfoClicked(planId: Long) {
        // Unlike onPlanSelected, an unknown planId returns here without changing state.
        val selectedPlan = mutableState.value.availablePlans!!.firstOrNull { it.planId == planId }
                ?: return

        // An empty terms url leaves nothing to open, so the NoPlanInfoEvent dialog is set instead
        // of an action.
        if (selectedPlan.termsUrl.isNotEmpty()) {
            mutableState.update {
                it.copy(
                        action = ShowPlanInfoEvent(planUrl = selectedPlan.termsUrl),
                )
            }
        } else {
            mutableState.update { it.copy(dialog = NoPlanInfoEvent) }
        }
    }

    fun clearEvent() {
        // Clearing the action leaves the dialog as it is; use dismissDialog to clear the dialog.
        mutableState.postEvent(null)
    }

    /**
     * Shared by onBackClicked, onVisibilityChanged and clearEvent, it replaces only the action
     * field of the state.
     */
    private fun MutableStateFlow<ChangeMembershipViewState>.postEvent(action: ChangeMembershipAction?) {
        this.update { it.copy(action = action) }
    }
}
