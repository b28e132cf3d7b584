/*
 * Holds the state of a car rates screen in one MutableStateFlow and turns user input into
 * navigation or error actions stored in that state's viewAction field. On construction it reads
 * the navigation arguments from the saved state and picks the short-term or long-term tab. It then
 * loads the car's rate items and the help data in parallel. The rate items are paired into
 * standard/membership holders and published together in one update. Choosing a long-term offer
 * runs an access check whose result leads to login, exclusive-car info, an offer confirmation
 * dialog, or payment method selection with a later retry through onRetryAfterDelay.
 */
package lt.selnenex.spark.features.obtetia.main.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.longterm.CheckRateAccessUseCase
import app.longterm.GetObteTiaUseCase
import app.longterm.LongTermSelectAction
import app.longterm.ResolveLongTermSelectActionUseCaseParams
import app.usecases.HelpDataFlowUseCase
import app.pricing.RateItemHolder
import app.pricing.RateItem
import app.pricing.ShortTermRates
import app.obtetia.state.CarRateItems
import app.obtetia.state.ObteTiaViewState
import app.obtetia.state.CloseAndShowReservationSelection
import app.obtetia.state.ShowOfferConfirmationDialog
import viewstate.MyMembershipAction
import viewstate.OpenExclusiveCarInfoAction
import app.obtetia.state.OpenLoginAction
import viewstate.OpenMaasFaqAction
import app.obtetia.state.OpenPaymentMethodSelectionAction
import viewstate.ShowErrorAction
import app.obtetia.state.ViewAction
import app.util.orFalse
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MembershipEntryPoint
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.Error
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.ExtendLongTermPlanSuccess
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationResult
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.ReserveConfirmed
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.SwitchToLongTermPlanSuccess
import lt.selnenex.spark.shared.data.api.model.HelpData
import state.MembershipPlanHolder
import usecase2.UseCaseResult
import app.util.ResourceProvider

class ObteTiaViewModel(
    getObteTiaItemsUseCase: GetObteTiaUseCase,
    savedStateHandle: SavedStateHandle,
    private val analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
    private val resolveLongTermSelectActionUseCase: CheckRateAccessUseCase,
    private val getHelpDataUseCase: HelpDataFlowUseCase,
    currentMembershipPlanHolder: MembershipPlanHolder,
) : ViewModel() {

    /**
     * Every write goes through update, which applies the change atomically, so the two loader
     * coroutines and the click handlers never overwrite each other's fields.
     */
    private val stateMutable = MutableStateFlow(ObteTiaViewState())
    val stateFlow = stateMutable.asStateFlow()

    /**
     * Set only when the help data load succeeds. While it is null, onMaasFaqClicked shows an error
     * instead of opening the FAQ.
     */
    private var helpData: HelpData? = null

    init {
        val args = ObteTiaFragmentArgs.fromSavedStateHandle(savedStateHandle)
        // The long-term tab is chosen only for the three long-term modes and only when the model
        // has at least one long-term trip. For example, LongTerm mode with an empty longTermTrips
        // list still opens on ShortTerm.
        val type = when {
            (args.mode == ObteTiaMode.LeaseExtension || args.mode == ObteTiaMode.SwitchToLongTermReservation || args.mode == ObteTiaMode.LongTerm) && args.car.model.longTermTrips.isNotEmpty() -> RateScreenType.LongTerm
            else -> RateScreenType.ShortTerm
        }
        val plan = currentMembershipPlanHolder.currentPlan.value
        // True only when a current plan exists, is MaaS and is active. A null plan or a non-MaaS
        // plan gives false.
        val hasLongTermTrips =
            if (plan?.membershipPlan?.isMaaS.orFalse()) currentMembershipPlanHolder.currentPlan.value?.isActive.orFalse() else false
        stateMutable.update {
            it.copy(
                currentScreenType = type,
                car = args.car,
                isMembershipAvailable = args.membershipAvailable,
                hasMembershipPlan = args.hasMembershipPlan,
                planSupportsExclusiveCars = args.planSupportsExclusiveCars,
                mode = args.mode,
                specialPaymentCondition = args.specialPaymentCondition,
                hasMaasPlan = hasLongTermTrips,
            )
        }

        // The two child launches run concurrently, so a slow help data call does not hold back the
        // rates, and neither result depends on the other.
        viewModelScope.launch {
            launch {
                // inProgress is raised before the call and cleared in both the success and the
                // error branch.
                stateMutable.update { it.copy(inProgress = true) }
                when (val result = getObteTiaItemsUseCase.execute(args.car)) {
                    is UseCaseResult.Success -> {
                        val items = result.data
                        // Each first{} requires both the standard and the membership lists to
                        // contain an item of that subtype, or it throws NoSuchElementException.
                        // The cast only narrows the already-matched item to its concrete type.
                        val minutes = RateItemHolder(
                            standard = items.standardShortTermRateItems.first {
                                it is RateItem.MinuteItem
                            } as RateItem.MinuteItem,
                            membership = items.membershipShortTermRateItems.first {
                                it is RateItem.MinuteItem
                            } as RateItem.MinuteItem
                        )
                        val distances = RateItemHolder(
                            standard = items.standardShortTermRateItems.first {
                                it is RateItem.DistanceItem
                            } as RateItem.DistanceItem,
                            membership = items.membershipShortTermRateItems.first {
                                it is RateItem.DistanceItem
                            } as RateItem.DistanceItem
                        )
                        val hours = RateItemHolder(
                            standard = items.standardShortTermRateItems.first {
                                it is RateItem.HourItem
                            } as RateItem.HourItem,
                            membership = items.membershipShortTermRateItems.first {
                                it is RateItem.HourItem
                            } as RateItem.HourItem
                        )
                        val days = RateItemHolder(
                            standard = items.standardShortTermRateItems.first {
                                it is RateItem.DayItem
                            } as RateItem.DayItem,
                            membership = items.membershipShortTermRateItems.first {
                                it is RateItem.DayItem
                            } as RateItem.DayItem
                        )
                        val weekendDays = RateItemHolder(
                            standard = items.standardShortTermRateItems.first {
                                it is RateItem.WeekendDayItem
                            } as RateItem.WeekendDayItem,
                            membership = items.membershipShortTermRateItems.first {
                                it is RateItem.WeekendDayItem
                            } as RateItem.WeekendDayItem
                        )
                        val freeReservation = RateItemHolder(
                            standard = items.standardShortTermRateItems.first {
                                it is RateItem.FreeReservationItem
                            } as RateItem.FreeReservationItem,
                            membership = items.membershipShortTermRateItems.first {
                                it is RateItem.FreeReservationItem
                            } as RateItem.FreeReservationItem
                        )
                        val minPrice = RateItemHolder(
                            standard = items.standardShortTermRateItems.first {
                                it is RateItem.MinPriceItem
                            } as RateItem.MinPriceItem,
                            membership = items.membershipShortTermRateItems.first {
                                it is RateItem.MinPriceItem
                            } as RateItem.MinPriceItem
                        )
                        // Gathers the seven standard/membership pairs into one object, so the
                        // screen can read each rate kind without searching the lists again.
                        val shortTermRates = ShortTermRates(
                            minute = minutes,
                            distance = distances,
                            hour = hours,
                            day = days,
                            weekendDay = weekendDays,
                            freeReservationTime = freeReservation,
                            minPrice = minPrice,
                        )
                        stateMutable.update {
                            // Everything loaded is published in this single update, together with
                            // clearing inProgress. A null longTermRates becomes an empty list
                            // rather than null.
                            it.copy(
                                inProgress = false,
                                standardShortTermRateItems = items.standardShortTermRateItems,
                                membershipShortTermRateItems = items.membershipShortTermRateItems,
                                shortTermRates = shortTermRates,
                                shortTermExtraFees = items.shortTermExtraFees,
                                longTermOffers = items.longTermOffers,
                                longTermRateItems = items.longTermRates?.let { longTermRates ->
                                    CarRateItems.createRateItems(longTermRates)
                                } ?: emptyList(),
                                membershipPromo = items.membershipPromo
                            )
                        }
                    }

                    is UseCaseResult.Error -> {
                        stateMutable.update { it.copy(inProgress = false) }
                        // A failed load emits the same action as the close button, instead of
                        // showing an error.
                        emitEffect(MyMembershipAction)
                    }
                }
            }
            launch {
                val result = getHelpDataUseCase.execute()
                if (result is UseCaseResult.Success) {
                    helpData = result.data
                }
            }
        }
    }

    /**
     * Only changes the visible tab. The loaded data is left as it is.
     */
    fun setRateScreenType(type: RateScreenType) {
        stateMutable.update {
            it.copy(currentScreenType = type)
        }
    }

    fun onUpgradeMembershipClicked() {
        // A missing car or model counts as a non-exclusive car for analytics.
        val isExclusiveCar = stateFlow.value.car?.model?.exclusive ?: false
        analytics.logOpenMyMembership(
            MembershipEntryPoint.RatesUpgrade(
                exclusiveCar = isExclusiveCar,
            )
        )
        emitEffect(OpenExclusiveCarInfoAction)
    }

    /**
     * Looks up the offer by id among the model's long-term trips. If no trip matches or the car is
     * gone, nothing is emitted. The dialog receives the currency symbol, car id, mode and payment
     * condition from the current state.
     */
    private fun selectLongTermTrip(longTermOfferId: Long) {
        val selectedTrip = stateFlow.value.car?.model?.longTermTrips?.find {
            it.id == longTermOfferId
        }
        if (selectedTrip != null) {
            val car = stateFlow.value.car ?: return
            emitEffect(
                ShowOfferConfirmationDialog(
                    selectedTrip,
                    car.model.rate.currencySymbol,
                    car.id,
                    stateFlow.value.mode,
                    stateFlow.value.specialPaymentCondition,
                )
            )
        }
    }

    fun onCloseClicked() {
        emitEffect(MyMembershipAction)
    }

    /**
     * The else branch covers null and any other result subtype. It only logs an exception and
     * emits no action.
     */
    fun onOfferConfirmationResult(result: OfferConfirmationResult?) {
        when (result) {
            SwitchToLongTermPlanSuccess,
            ExtendLongTermPlanSuccess -> {
                emitEffect(MyMembershipAction)
            }

            is ReserveConfirmed -> {
                emitEffect(CloseAndShowReservationSelection(result.longTermOfferId))
            }

            is Error -> {
                emitEffect(ShowErrorAction(result.error))
            }

            else -> {
                analytics.logException(
                    IllegalStateException("ReserveResult can not be null")
                )
            }
        }
    }

    /**
     * Returns silently before a car is set. Otherwise it runs the access check with the car's
     * isTorroNo flag and exclusive flag, then hands the resulting action to
     * handleLongTermSelectAction.
     */
    fun resolveLongTermSelect(longTermOfferId: Long) {
        val currentCar = stateFlow.value.car ?: return
        viewModelScope.launch {
            val params = ResolveLongTermSelectActionUseCaseParams(
                currentCar.isTorroNo,
                currentCar.model.exclusive
            )
            when (val result = resolveLongTermSelectActionUseCase.execute(params)) {
                is UseCaseResult.Success -> {
                    handleLongTermSelectAction(result.data, longTermOfferId)
                }

                is UseCaseResult.Error -> {
                    // The use case error's message is shown as is, and the offer is not selected.
                    emitEffect(ShowErrorAction(result.error.errorMessage))
                }
            }
        }
    }

    /**
     * Only DefaultAction proceeds to the offer dialog. The other branches redirect the user, and
     * FallbackAction first remembers the offer so the selection can resume later.
     */
    private fun handleLongTermSelectAction(
        action: LongTermSelectAction,
        longTermOfferId: Long,
    ) {
        when (action) {
            is LongTermSelectAction.TorroNoAction -> emitEffect(OpenLoginAction.INSTANCE)
            is LongTermSelectAction.ExclusiveCarAction -> emitEffect(OpenExclusiveCarInfoAction)
            is LongTermSelectAction.DefaultAction -> selectLongTermTrip(longTermOfferId)
            is LongTermSelectAction.FallbackAction -> {
                // The pending id must be stored before the payment method screen opens, because
                // onRetryAfterDelay reads it from state to resume.
                stateMutable.update { it.copy(pendingLongTermOfferId = longTermOfferId) }
                emitEffect(OpenPaymentMethodSelectionAction.INSTANCE)
            }
        }
    }

    /**
     * Does nothing when no offer is pending. The pending id is cleared whether or not a retry
     * happens, so a repeated call is a no-op.
     */
    fun onRetryAfterDelay(shouldRetry: Boolean) {
        val pendingId = stateFlow.value.pendingLongTermOfferId ?: return
        stateMutable.update { it.copy(pendingLongTermOfferId = null) }
        if (shouldRetry) {
            viewModelScope.launch {
                // Waits 200 ms, then reruns the full access check. That check can end in
                // FallbackAction again and store the id once more.
                delay(200)
                resolveLongTermSelect(pendingId)
            }
        }
    }

    /**
     * Depends on helpData, which may still be loading or may have failed. In both cases the user
     * sees the long-term select error string.
     */
    fun onMaasFaqClicked() {
        val maasFaqUrl = helpData?.maasFaqUrl
        if (maasFaqUrl != null) {
            emitEffect(OpenMaasFaqAction(maasFaqUrl.url, maasFaqUrl.title))
        } else {
            emitEffect(ShowErrorAction(resourceProvider.getString(R.string.rates_long_term_select_error)))
        }
    }

    /**
     * Called after the screen has handled viewAction, so the same action is not acted on again
     * from a later state emission.
     */
    fun clearEffect() {
        emitEffect(null)
    }

    /**
     * Replaces any action the screen has not handled yet. Only the latest action survives.
     */
    private fun emitEffect(action: ViewAction?) {
        stateMutable.update { it.copy(viewAction = action) }
    }
}
