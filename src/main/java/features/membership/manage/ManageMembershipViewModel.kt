/*
 * Keeps the Manage Membership screen state by observing a stream of membership info and turning
 * each successful result into a ManageMembershipViewState. Collection starts in init and runs in
 * viewModelScope until the ViewModel is cleared. User intents do not navigate directly. They write
 * a one-shot action into the same state, and the UI is expected to call clearAction after handling
 * it, or the action stays in the state. Every write goes through update on a single
 * MutableStateFlow, so stream results and intents change the same snapshot.
 */
package features.membership.manage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.membership2.MembershipInfo
import app.membership2.ObserveMembershipInfo as MembershipInfoStreamUseCase
import app.membership2.PaymentTextFormatter
import app.membership3.MembershipPlan
import app.util.DateFormats
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import lt.selnenex.spark.shared.data.api.model.Profile
import manage.NavigateToBillingHistory
import manage.NavigateToBuy
import manage.NavigateToChangeBilling
import manage.NavigateUp
import usecase2.UseCaseResult

class ManageMembershipViewModel(
    private val membershipTextProvider: PaymentTextFormatter,
    private val getMembershipInfoStreamUseCase: MembershipInfoStreamUseCase
) : ViewModel() {

    /**
     * This private mutable flow is the only writable holder, and state exposes it read-only.
     */
    private val stateFlow =
        MutableStateFlow(ManageMembershipViewState())

    val state = stateFlow.asStateFlow()

    init {
        viewModelScope.launch {
            // Each emission goes to MembershipInfoCollector, and collection continues for as long
            // as the stream stays open.
            getMembershipInfoStreamUseCase.execute(Unit).collect(MembershipInfoCollector())
        }
    }

    /**
     * The class is declared inner so emit can reach stateFlow and buildPaidPlanInfo.
     */
    private inner class MembershipInfoCollector : FlowCollector<UseCaseResult<MembershipInfo>> {
        override suspend fun emit(result: UseCaseResult<MembershipInfo>) {
            // Results other than Success are ignored, so the previous state stays on screen.
            if (result is UseCaseResult.Success) {
                val membershipInfo = result.data

                val membershipPlan = membershipInfo.currentPlan

                val membershipPlanPricing =
                    membershipInfo.plans.firstOrNull { plan -> membershipPlan != null && plan.planId == membershipPlan.id }

                // paidPlanInfo becomes null for a free plan, a missing current plan or missing
                // pricing. For example, a current plan with id 7 whose plans list lacks planId 7
                // yields null.
                val paidPlanInfo = if (membershipPlanPricing != null &&
                    membershipPlan != null &&
                    !membershipPlan.isFree()
                ) {
                    buildPaidPlanInfo(
                        plan = membershipPlan,
                        planPricing = membershipPlanPricing,
                        allPlans = membershipInfo.plans
                    )
                } else {
                    null
                }

                // Calling copy keeps action, dialog and isLoading. The coupon falls back to
                // Default when there is no current plan.
                stateFlow.update { viewState ->
                    viewState.copy(
                        paidPlanInfo = paidPlanInfo,
                        membershipCouponInfo = membershipPlan?.membershipCouponInfo ?: MembershipCouponInfo.Default,
                        hasBillingHistory = membershipInfo.hasBillingHistory
                    )
                }
            }
        }
    }

    /**
     * Combines the profile plan's title, payment type, status flags and date with its matching
     * pricing entry. validToDate is formatted with DateFormats.membership, or left empty when
     * absent.
     */
    private fun buildPaidPlanInfo(
        plan: Profile.UserMembershipPlan,
        planPricing: MembershipPlan,
        allPlans: List<MembershipPlan>
    ): PaidPlanInfo =
        PaidPlanInfo(
            title = plan.title,

            plan = planPricing,

            paymentType = membershipTextProvider.getPaymentTypeLabel(
                type = plan.membershipPaymentType
            ),

            paymentStatusText = membershipTextProvider.getPlanStatusText(
                currentPlanInfo = plan,
                availablePlans = allPlans,
                isPlanChange = false
            ),

            validToDate = plan.validToDate?.let { DateFormats.membership.format(it) } ?: "",

            hasPendingPayment = plan.hasPendingPayment,
            hasNextPlan = plan.hasNextPlan
        )

    fun requestBillingHistory() {
        stateFlow.update {
            it.copy(action = NavigateToBillingHistory)
        }
    }

    fun requestNavigateUp() {
        stateFlow.update {
            it.copy(action = NavigateUp)
        }
    }

    fun requestChangeMembership() {
        // The coupon is read from the current snapshot and carried in the navigation action.
        val viewState = state.value

        stateFlow.update {
            it.copy(
                action = NavigateToChangeMembership(membershipCouponInfo = viewState.membershipCouponInfo)
            )
        }
    }

    fun requestChangeBilling() {
        val viewState = state.value

        stateFlow.update {
            it.copy(
                action = NavigateToChangeBilling(membershipCouponInfo = viewState.membershipCouponInfo)
            )
        }
    }

    fun onPayInvoice() {
        // When there is no paid plan or plan id, the method returns without setting any action.
        val planId = stateFlow.value.paidPlanInfo?.plan?.planId

        if (planId != null) {
            stateFlow.update {
                it.copy(
                    action = NavigateToBuy(planId = planId)
                )
            }
        }
    }

    /**
     * Resetting action to null keeps the same navigation from firing again when the state is
     * collected next.
     */
    fun clearAction() {
        stateFlow.update {
            it.copy(action = null)
        }
    }
}
