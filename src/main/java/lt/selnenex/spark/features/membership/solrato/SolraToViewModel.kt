/*
 * Backs the downgrade screen. On creation it loads the current membership once and fills a single
 * state flow with the current plan's title, price label and benefits, next to the target plan read
 * from navigation arguments. A failed load shows an error dialog instead. User events do not
 * navigate directly: they store a MembershipAction in the state for the UI to act on, and
 * clearAction resets it to null afterwards.
 */
package lt.selnenex.spark.features.membership.solrato

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import downgrade.DialogState
import app.solrato.DowngradeMembershipViewState
import app.solrato.MembershipAction
import app.solrato.OpenPaymentScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import app.membership2.GetCurrentMembershipInfoUseCase
import app.membership2.PaymentTextFormatter
import usecase2.UseCaseResult
import app.util.ResourceProvider
import app.util.formatWholeNumber as toCurrency

internal class SolraToViewModel(
    private val getCurrentMembershipInfoUseCase: GetCurrentMembershipInfoUseCase,
    private val membershipTextProvider: PaymentTextFormatter,
    private val resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads the read-only view below.
     */
    private val mutableState = MutableStateFlow(DowngradeMembershipViewState())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            when (val infoResult = getCurrentMembershipInfoUseCase.execute()) {
                is UseCaseResult.Success -> {
                    val info = infoResult.data

                    val userPlan = info.userMembershipInfo
                    val membershipPlan = info.currentPlan

                    // Picks the first price whose payment type equals the user's payment type;
                    // amount stays null when none matches.
                    val amount = membershipPlan
                        .prices
                        .firstOrNull { price -> price.paymentType == userPlan.membershipPaymentType }
                        ?.let { price -> price.price.toCurrency() }
                    val currencySymbol = membershipPlan.currency.symbol
                    // No price label is built when no price matches the user's payment type,
                    // unless it is a trial label, which shows no price
                    val price = "$amount$currencySymbol"

                    // For example, a matched price that formats to 10 with a € symbol gives "10€"
                    // for the formatter. With no match and no trial duration, the label is null
                    // and the screen shows an empty price.
                    val priceText = if (amount == null && userPlan.trial?.duration == null) null else membershipTextProvider.formatPriceLabel(
                        couponQuantity = userPlan.trial?.duration,
                        type = userPlan.membershipPaymentType,
                        formattedPrice = price
                    )

                    // The target plan's title and id come from the arguments saved for the
                    // downgrade screen, while its price is always the localized free string.
                    val args = DowngradeMembershipFragmentArgs.fromSavedStateHandle(savedStateHandle)

                    mutableState.update {
                        it.copy(
                            currentPlanTitle = membershipPlan.title,
                            currentPlanPrice = priceText ?: "",
                            currentBenefits = membershipPlan.benefits,
                            currentPlanInfo = userPlan,
                            newPlanTitle = args.title,
                            newPlanPrice = resourceProvider.getString(R.string.free),
                            newPlanId = args.planId
                        )
                    }
                }

                is UseCaseResult.Error -> {
                    mutableState.update {
                        it.copy(
                            dialog = DialogState(infoResult.error.errorMessage)
                        )
                    }
                }
            }
        }
    }

    private fun updateState(action: MembershipAction?) {
        mutableState.update {
            it.copy(action = action)
        }
    }

    fun dismissDialog() {
        mutableState.update {
            it.copy(dialog = null)
        }
    }

    fun onDowngradeClicked() {
        updateState(MembershipAction.Downgrade)
    }

    fun onPaymentRequested() {
        val currentState = mutableState.value
        // Does nothing until the target plan id is set, which this class does only after a
        // successful load.
        val planId = currentState.newPlanId ?: return
        val membershipCoupon = currentState.currentPlanInfo
            ?.membershipCouponInfo ?: MembershipCouponInfo.Default
        updateState(OpenPaymentScreen(planId, membershipCoupon))
    }

    fun onBackClicked() {
        updateState(MembershipAction.Back)
    }

    /**
     * Only when the flag is set, this emits Back after 200 ms on the ViewModel scope, so the delay
     * is cancelled if the ViewModel is cleared. Each call launches its own delay.
     */
    fun scheduleBackAfterDelay(finishSessionOnBack: Boolean) {
        if (finishSessionOnBack) {
            viewModelScope.launch {
                delay(200)
                updateState(MembershipAction.Back)
            }
        }
    }

    fun clearAction() {
        updateState(null)
    }
}
