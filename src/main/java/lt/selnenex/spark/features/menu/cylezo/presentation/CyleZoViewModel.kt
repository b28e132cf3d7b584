/*
 * Drives the voucher screen: UI actions reach onAction, which loads the profile country and the
 * voucher list into a StateFlow, validates entered codes, and sends membership promos to payment
 * or activation. Screen state lives in mutableState and changes only through update with copy, so
 * each change keeps the other fields. One-off navigation and error signals go through events
 * instead. Every event is emitted from its own coroutine on viewModelScope, so callers never
 * suspend on it. Construction starts both the argument code prompt and the first voucher load.
 */
package lt.selnenex.spark.features.menu.cylezo.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.giftvoucher2.Promotion
import app.giftvoucher2.Promotion.MembershipPromo
import app.giftvoucher2.Promotion.MembershipPromo.MembershipDiscount
import app.giftvoucher2.Promotion.RegularPromo
import voucher.ActivateVoucherUseCase
import voucher.AddCyleZoUseCase
import voucher.GetCyleZoUseCase
import voucher.ActivateVoucherData
import logging.AppLogger
import app.membership2.GetCurrentPlanById
import app.profile2.LoadProfileUseCase
import app.profile2.ProfileResult
import app.vouchers.CyleZoViewState
import app.vouchers.ItemMapper

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import usecase2.UseCaseResult
import usecase2.dataOrNull

class CyleZoViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCyleZoUseCase: GetCyleZoUseCase,
    private val addCyleZoUseCase: AddCyleZoUseCase,
    private val giftVoucherItemMapper: ItemMapper,
    private val activateVoucherUseCase: ActivateVoucherUseCase,
    private val getPlanDetailsUseCase: GetCurrentPlanById,
    private val getUserProfileUseCase: LoadProfileUseCase,
) : ViewModel() {

    /**
     * Starts from the default CyleZoViewState; screens read it through uiState, which cannot be
     * written from outside.
     */
    private val mutableState = MutableStateFlow(CyleZoViewState())
    public val uiState: StateFlow<CyleZoViewState> = mutableState.asStateFlow()

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects is not kept
     * for a later collector.
     */
    private val mutableEvents = MutableSharedFlow<CyleZoViewEvent>()
    public val events: SharedFlow<CyleZoViewEvent> = mutableEvents.asSharedFlow()

    /**
     * Both calls only launch coroutines, so construction returns before either the prompt or the
     * voucher load has run.
     */
    init {
        val voucherCode = CyleZoFragmentArgs.fromSavedStateHandle(savedStateHandle).voucherCode
        fetchCouponFromArgs(voucherCode)
        onAction(CyleZoAction.LoadVouchers)
    }

    /**
     * Called from validateCoupon after a successful add. A regular promo triggers a list refresh;
     * a membership promo first has its plan fetched. A non-null value that is neither subtype
     * matches no branch and emits nothing.
     */
    private suspend fun onCouponInfo(couponInfo: Promotion?) {
        when {
            couponInfo == null -> emitEvent(CyleZoViewEvent.ShowErrorView("No coupon info"))
            couponInfo is RegularPromo -> {
                emitEvent(CyleZoViewEvent.ShowAddRegularCouponView)
                onAction(CyleZoAction.LoadVouchers)
            }
            couponInfo is MembershipPromo -> activateCoupon(couponInfo)
        }
    }

    /**
     * Suspends on the plan lookup by planType.id, so validateCoupon keeps buttonLoading on until
     * it returns. On success the promo and plan go to the trial screen and the list reloads; on
     * failure the error is logged and shown, with no reload.
     */
    private suspend fun activateCoupon(membershipPromo: MembershipPromo) {
        when (val response = getPlanDetailsUseCase.execute(membershipPromo.planType.id)) {
            is UseCaseResult.Success -> {
                emitEvent(
                    CyleZoViewEvent.ShowTrialInfoScreen(
                        voucher = membershipPromo,
                        planInfo = response.data,
                    )
                )
                onAction(CyleZoAction.LoadVouchers)
            }

            is UseCaseResult.Error -> {
                AppLogger.log(
                    "Coupon was not added successfully planTypeId = [${membershipPromo.planType.id}], " +
                            "reason = ${response.error.errorMessage}"
                )
                emitEvent(CyleZoViewEvent.ShowErrorView(response.error.errorMessage))
            }
        }
    }

    /**
     * Launches rather than suspends, so non-suspend callers can emit; two calls made back to back
     * run as separate coroutines.
     */
    private fun emitEvent(event: CyleZoViewEvent) {
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    private fun loadVouchers() {
        viewModelScope.launch {
            // Null when the profile call fails or returns anything other than
            // ProfileResult.Result; null is still written to state.
            val agreementCountry = (getUserProfileUseCase.execute().dataOrNull() as? ProfileResult.Result)?.profile?.agreementCountry
            // The progress flag turns on before the voucher request starts and stays on while
            // getCyleZoUseCase runs.
            mutableState.update {
                it.copy(
                    buttonProgressVisible = true,
                    agreementCountry = agreementCountry,
                )
            }

            val cyleZoResult = getCyleZoUseCase.execute()
            // Both branches clear isLoading, so the spinner never stays on after a result. On
            // error the previous cyleZo list is kept.
            when (cyleZoResult) {
                is UseCaseResult.Error -> {
                    mutableState.update {
                        it.copy(
                            buttonProgressVisible = false,
                            agreementCountry = agreementCountry,
                        )
                    }
                    emitEvent(CyleZoViewEvent.ShowErrorView(cyleZoResult.error.errorMessage))
                }

                is UseCaseResult.Success -> {
                    // This cast throws if a Success carries anything other than CyleZoData.
                    val cyleZoData = cyleZoResult.data

                    // Only on success is cyleZo replaced, with the mapper's output for
                    // cyleZoData.vouchers.
                    val mappedItems = giftVoucherItemMapper.mapItems(cyleZoData.vouchers)
                    mutableState.update {
                        it.copy(
                            buttonProgressVisible = false,
                            agreementCountry = agreementCountry,
                            cyleZo = mappedItems,
                        )
                    }
                }
            }
        }
    }

    /**
     * buttonLoading spans the whole add. It clears only after onCouponInfo returns, which for a
     * membership promo includes the plan request, while events launched along the way may still be
     * pending.
     */
    private fun validateCoupon(code: String) {
        viewModelScope.launch {
            mutableState.update { it.copy(buttonLoading = true) }

            when (val result = addCyleZoUseCase.execute(code)) {
                is UseCaseResult.Success -> {
                    onCouponInfo(couponInfo = result.data)
                }

                is UseCaseResult.Error -> {
                    emitEvent(CyleZoViewEvent.ShowErrorView(result.error.errorMessage))
                }
            }

            mutableState.update { it.copy(buttonLoading = false) }
        }
    }

    /**
     * A null code skips the prompt entirely. Otherwise the prompt is emitted 200 ms after
     * construction; since events has no replay, one emitted before the screen collects would be
     * lost.
     */
    private fun fetchCouponFromArgs(voucherCode: String?) {
        viewModelScope.launch {
            if (voucherCode == null) return@launch

            delay(200)
            emitEvent(CyleZoViewEvent.ShowEnterVoucherDialog(voucherCode))
        }
    }

    /**
     * Auto-renewing promos go straight to payment as recurring, with a discount price only for
     * MembershipDiscount. In the next test isAutoRenews is already false, so it passes exactly for
     * promos that are not MembershipDiscount. Those are activated by code with no payment, and
     * discount promos fall to the last branch for a one-off payment.
     */
    private fun processCouponAction(membershipPromo: MembershipPromo) {
        viewModelScope.launch {
            val isAutoRenews = membershipPromo.isAutoRenews

            if (isAutoRenews) {
                val discountedAmount =
                    (membershipPromo as? MembershipDiscount)?.discountedAmount
                emitEvent(
                    CyleZoViewEvent.ShowMembershipPaymentBottomSheet(
                        planId = membershipPromo.planType.id,
                        duration = membershipPromo.duration,
                        discountPrice = discountedAmount,
                        code = membershipPromo.code,
                        recurring = true,
                    )
                )
            } else if (membershipPromo !is MembershipDiscount || membershipPromo.isAutoRenews) {
                when (val response = activateVoucherUseCase.execute(ActivateVoucherData(code = membershipPromo.code))) {
                    is UseCaseResult.Success -> {
                        // Hide is emitted before the membership view, each in its own coroutine.
                        emitEvent(CyleZoViewEvent.HideBenefitBottomSheet)
                        emitEvent(CyleZoViewEvent.ShowMembershipView)
                    }

                    is UseCaseResult.Error -> {
                        emitEvent(CyleZoViewEvent.ShowErrorView(response.error.errorMessage))
                    }
                }
            } else {
                emitEvent(
                    CyleZoViewEvent.ShowMembershipPaymentBottomSheet(
                        planId = membershipPromo.planType.id,
                        duration = membershipPromo.duration,
                        discountPrice = membershipPromo.discountedAmount,
                        code = membershipPromo.code,
                        recurring = false,
                    )
                )
            }
        }
    }

    /**
     * A false flag does nothing; a true one shows the membership view 200 ms later.
     */
    private fun showLoadingDelayed(paymentSuccess: Boolean) {
        viewModelScope.launch {
            if (paymentSuccess) {
                delay(200)
                emitEvent(CyleZoViewEvent.ShowMembershipView)
            }
        }
    }

    /**
     * Single public entry for UI actions. Every branch either starts a coroutine or emits an
     * event, so it returns at once.
     */
    public fun onAction(action: CyleZoAction) {
        when (action) {
            CyleZoAction.LoadVouchers -> loadVouchers()
            is CyleZoAction.ValidateCoupon -> validateCoupon(action.code)
            CyleZoAction.ExpandMenu -> emitEvent(CyleZoViewEvent.ExpandMenu)
            // Called with no code, unlike the prompt in fetchCouponFromArgs, which passes the code
            // from the arguments.
            CyleZoAction.OpenEnterVoucher -> emitEvent(CyleZoViewEvent.ShowEnterVoucherDialog())
            is CyleZoAction.ActivateCoupon -> processCouponAction(membershipPromo = action.promo)
            is CyleZoAction.PaymentCompleted -> showLoadingDelayed(paymentSuccess = action.success)
            is CyleZoAction.OpenWebPage -> emitEvent(CyleZoViewEvent.OpenWebView(action.url))
        }
    }
}
