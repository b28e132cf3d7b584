/*
 * Builds the membership screen state from a stream of membership info and turns user taps into
 * actions or dialogs held in that state. On creation one coroutine starts a child that collects
 * the stream while the parent runs a one-time fetch and shows an error dialog if the fetch fails.
 * Each successful emission caches the plan list, matches the user's current plan, builds paid-plan
 * details and a scroll target from the deep-link plan title, and starts or stops a second
 * collector for membership limits. Actions and dialogs stay in the state until clearAction or
 * dismissDialog resets them.
 */
package lt.selnenex.spark.features.membership.mymembership

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.membership.ui.TortaZaAction
import app.membership.ui.MyMembershipViewState
import app.membership.ui.NavigateToBillingHistoryEvent
import app.membership.ui.NavigateToMenuEvent
import app.membership.ui.NoTermsUrl
import app.membership.ui.OpenPaymentScreenEvent
import app.membership.ui.PaidPlanInfo
import app.membership.ui.ShowErrorDialog
import app.membership.ui.ShowLoadingEvent
import app.membership2.ClearMembership
import app.membership2.MembershipLimitsHolder
import app.membership2.ObserveMembershipInfo
import app.membership2.PaymentTextFormatter
import app.membership2.RefreshMembership
import app.membership3.MembershipPlan
import app.util.formatWholeNumber as formatPrice
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.shared.data.api.model.Profile
import usecase2.UseCaseResult
import util.isTrue

class MyMembershipViewModel(
    private val getMembershipInfoStreamUseCase: ObserveMembershipInfo,
    private val fetchMembershipInfoUseCase: ClearMembership,
    private val membershipTextProvider: PaymentTextFormatter,
    private val getMembershipLimitsUseCase: RefreshMembership,
    private val membershipLimitsHolder: MembershipLimitsHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The StateFlow replays its latest value to new collectors, so an action left here is
     * delivered again until clearAction runs.
     */
    private val mutableState = MutableStateFlow(MyMembershipViewState())
    val state = mutableState.asStateFlow()

    /**
     * Empty until the first successful emission, so openPlanTerms does nothing before then.
     */
    private var plans: List<MembershipPlan> = emptyList()

    /**
     * Non-null only while the limits collector runs; observeLimits and cancelLimitsJob keep at
     * most one such collector.
     */
    private var membershipJob: Job? = null

    init {
        val deepLinkArgs: MyMembershipFragmentArgs =
            MyMembershipFragmentArgs.fromSavedStateHandle(savedStateHandle)

        viewModelScope.launch {
            // A child coroutine, so collecting the endless stream does not block the fetch below,
            // and it is cancelled with the outer coroutine.
            launch {
                getMembershipInfoStreamUseCase
                    .execute(Unit)
                    .collect { result ->
                        when (result) {
                            is UseCaseResult.Success -> {
                                val membership = result.data
                                // Cached before mapPlanState runs, since its plan status text and
                                // openPlanTerms read this list.
                                plans = membership.plans

                                val userMembershipPlan: Profile.UserMembershipPlan? = membership.currentPlan
                                // Null when the user has no plan or when no plan in the list has a
                                // planId equal to the profile plan id.
                                val currentMembershipPlan: MembershipPlan? =
                                    userMembershipPlan?.let { membershipPlan -> membership.plans.find { it.planId == membershipPlan.id } }

                                // Paid details are built only when the plan matched and isFree
                                // returns false; with no user plan the safe call yields null,
                                // which is not equal to false.
                                val planState: PaidPlanInfo? =
                                    if (currentMembershipPlan != null && userMembershipPlan?.isFree() == false) {
                                        mapPlanState(userMembershipPlan, currentMembershipPlan)
                                    } else null

                                // Drops the current plan from the offered list; with no current
                                // plan every plan stays.
                                val availablePlans =
                                    membership.plans.filterNot { userMembershipPlan != null && it.planId == userMembershipPlan.id }

                                // Recomputed on every emission. A plan titled "Gold Plus" becomes
                                // "goldplus", and only the plan title is normalized, so the
                                // deep-link title must already match that form; a match at index 1
                                // gives 3, and no match gives null.
                                val planIndex =
                                    availablePlans.indexOfFirst {
                                        val title = deepLinkArgs.planTitle
                                        it.title.replace(" ", "").lowercase() == title
                                    }.takeIf { it != -1 }?.plus(2)
                                mutableState.update {
                                    it.copy(
                                        scrollToPlanIndex = planIndex,
                                        currentPlan = currentMembershipPlan,
                                        currentPlanInfo = userMembershipPlan,
                                        paidPlanInfo = planState,
                                        hasBillingHistory = membership.hasBillingHistory,
                                        availablePlans = availablePlans,
                                        hasA1Membership = membership.hasA1Membership
                                    )
                                }

                                // observeLimits returns early when a collector already exists, so
                                // repeated emissions do not stack collectors.
                                if (currentMembershipPlan?.isMaaS.isTrue() || membership.hasA1Membership) {
                                    getMembershipLimitsUseCase.execute()
                                    observeLimits()
                                } else {
                                    // Stops the collector before the limits are cleared, so a late
                                    // value cannot overwrite the null.
                                    cancelLimitsJob()
                                    mutableState.update { it.copy(membershipLimits = null) }
                                }
                            }

                            is UseCaseResult.Error -> Unit
                        }
                    }
            }
            // Set after the child coroutine is launched and before the fetch suspends.
            mutableState.update { it.copy(isLoading = true) }
            when (val fetchResult = fetchMembershipInfoUseCase.execute()) {
                is UseCaseResult.Error -> mutableState.update {
                    it.copy(
                        isLoading = false,
                        dialog = ShowErrorDialog(fetchResult.error.errorMessage)
                    )
                }

                is UseCaseResult.Success -> Unit
            }
            // Clears loading after either result; on error it is already false.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Reads the cached plans field, so it must run after that field is assigned in the collector.
     */
    private fun mapPlanState(
        userMembership: Profile.UserMembershipPlan,
        currentMembershipPlan: MembershipPlan
    ): PaidPlanInfo = with(userMembership) {
        // Extract pricing information; with no price for the payment type only a trial label shows
        val price = currentMembershipPlan.prices
            .find { it.paymentType == membershipPaymentType }
            ?.price?.formatPrice()?.plus(currentMembershipPlan.currency.symbol)
        // paymentInfo is null only when there is neither a matching price nor a trial duration;
        // otherwise a missing price is passed to the formatter as an empty string.
        PaidPlanInfo(
            title = title,
            paymentInfo = if (price == null && trial?.duration == null) null else membershipTextProvider.formatPriceLabel(
                couponQuantity = trial?.duration,
                type = userMembership.membershipPaymentType,
                formattedPrice = price.orEmpty()
            ),
            plan = currentMembershipPlan,
            paymentStatusText = membershipTextProvider.getPlanStatusText(
                userMembership,
                plans,
                true
            ),
            hasPendingPayment = hasPendingPayment,
            benefitsValid = isMembershipActive()
        )
    }

    private fun observeLimits() {
        // Guard that keeps a single collector; it is reset only by cancelLimitsJob.
        if (membershipJob != null) return
        membershipJob = viewModelScope.launch {
            membershipLimitsHolder.limitsFlow.collect { limits ->
                mutableState.update { it.copy(membershipLimits = limits) }
            }
        }
    }

    private fun cancelLimitsJob() {
        membershipJob?.cancel()
        membershipJob = null
    }

    fun dismissDialog() {
        mutableState.update { it.copy(dialog = null) }
    }

    fun selectPlanId(selectedPlanId: Long) {
        mutableState.update {
            it.copy(action = OpenPaymentScreenEvent(selectedPlanId))
        }
    }

    fun openManageMembership() {
        mutableState.update {
            it.copy(action = ShowLoadingEvent)
        }
    }

    fun navigateBack() {
        mutableState.update {
            it.copy(action = NavigateToMenuEvent.INSTANCE)
        }
    }

    fun selectCurrentPlan() {
        // Does nothing when the state has no current plan; the id sent is the profile plan id,
        // which the stream matches against planId.
        mutableState.value.currentPlanInfo?.id?.let { id ->
            mutableState.update {
                it.copy(action = OpenPaymentScreenEvent(id))
            }
        }
    }

    fun openPlanTerms(selectedPlanId: Long) {
        // An id not in the cached list returns silently, with no action or dialog.
        val selectedPlan = plans.find { it.planId == selectedPlanId } ?: return
        // An empty terms URL shows the NoTermsUrl dialog instead of an action.
        if (selectedPlan.termsUrl.isNotEmpty()) {
            mutableState.update {
                it.copy(action = TortaZaAction(selectedPlan.termsUrl))
            }
        } else {
            mutableState.update {
                it.copy(
                    dialog = NoTermsUrl
                )
            }
        }
    }

    fun openBillingHistory() {
        mutableState.update {
            it.copy(action = NavigateToBillingHistoryEvent.INSTANCE)
        }
    }

    /**
     * The UI calls this after handling an action so that it is not delivered again.
     */
    fun clearAction() {
        mutableState.update {
            it.copy(action = null)
        }
    }
}
