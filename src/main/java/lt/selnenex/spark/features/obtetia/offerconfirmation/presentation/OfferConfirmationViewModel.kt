/*
 * Backs the confirmation dialog for a long-term plan offer. init reads the navigation arguments
 * once and fills an OfferConfirmationViewState with the plan title, the free days, a mode-specific
 * button label and a message from buildMessage. The UI observes state and events, and calls
 * dismiss and confirm, which are both ignored while inProgress is true. confirm routes by
 * ObteTiaMode to an RxJava call for lease extension, a coroutine call for the switch to a
 * long-term reservation, or an immediate ReserveConfirmed result. Each completed outcome reaches
 * the UI as a DialogEvent.Result.
 */
package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import confirmation.DialogEvent
import app.offer.OfferConfirmationViewState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.model.LongTermTrip
import offer.ExtendLongTermOfferResult
import offer.ExtendLongTermOfferUseCase
import reservation.SwitchToLongTermReservationParams
import reservation.SwitchToLongTermReservationUseCase
import settings2.AppSettingsRepository
import usecase2.UseCaseResult
import app.util.ResourceProvider
import util.applySchedulers

@HiltViewModel
internal class OfferConfirmationViewModel @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val switchToLongTermReservationUseCase: SwitchToLongTermReservationUseCase,
    private val extendLongTermOfferUseCase: ExtendLongTermOfferUseCase,
    appSettingsRepository: AppSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Holds the Rx subscription from extendLongTermOffer so onCleared can dispose it; the
     * coroutine path is tied to viewModelScope instead.
     */
    private val disposables = CompositeDisposable()

    private val mutableState = MutableStateFlow(OfferConfirmationViewState())

    val state = mutableState.asStateFlow()

    /**
     * With no replay, one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails. An
     * event emitted while nothing collects is lost, and a slow collector only gets the newest
     * pending event.
     */
    private val eventFlow = MutableSharedFlow<DialogEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events = eventFlow.asSharedFlow()

    init {
        // The arguments are read only here; later code never changes the title, message, ids or
        // mode held in state.
        val args = OfferConfirmationDialogFragmentArgs.fromSavedStateHandle(
            savedStateHandle
        )
        // Picks the confirm button label, not the dialog title. Any mode other than the two named
        // ones gets the buy-self-drive label.
        val title = when (args.mode) {
            ObteTiaMode.LeaseExtension -> R.string.lease_extension_with_confirmation_title
            ObteTiaMode.SwitchToLongTermReservation -> R.string.reservation_plan_switch_confirmation_title
            else -> R.string.reservation_plan_buy_self_drive_title
        }
        val message = buildMessage(
            mode = args.mode,
            trip = args.longTermTrip,
            currencySymbol = args.currencySymbol,
            specialPaymentCondition = args.specialPaymentCondition,
        )

        // reservationId comes from args.carId and offerId from the trip id; confirm acts only when
        // both are non-null in state.
        setState(
            currentState().copy(
                freeDays = args.longTermTrip.freeDays.toString(),
                title = resourceProvider.getFormattedString(R.string.plan_info_title, args.longTermTrip.title),
                message = message,
                confirmButtonTitle = resourceProvider.getString(title),
                reservationId = args.carId,
                offerId = args.longTermTrip.id,
                mode = args.mode,
                tutorialFinished = appSettingsRepository.isTutorial(),
            )
        )
    }

    /**
     * The Boolean from tryEmit is ignored; with the buffer settings above it is always true.
     */
    private fun emitEvent(event: DialogEvent) = eventFlow.tryEmit(event)

    private fun currentState(): OfferConfirmationViewState = mutableState.value

    private fun setState(newState: OfferConfirmationViewState) {
        mutableState.value = newState
    }

    /**
     * Disposing cancels a pending extension call, so it emits no result after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun dismiss() {
        // Ignored while a request is running.
        if (currentState().inProgress) return
        emitEvent(DialogEvent.Dismiss)
    }

    fun confirm() {
        val offerId = this.currentState().offerId
        val reservationId = this.currentState().reservationId
        // Blocks a second tap from starting a duplicate request, and stops when ids are missing;
        // in both cases nothing is emitted.
        if (currentState().inProgress || offerId == null || reservationId == null) return

        when (currentState().mode) {
            ObteTiaMode.LeaseExtension -> extendLongTermOffer(offerId)

            ObteTiaMode.SwitchToLongTermReservation -> switchToLongTermReservation(offerId)

            else -> {
                // Makes no call here: the offer id is handed back in the result for the receiver
                // to act on.
                emitEvent(DialogEvent.Result(ReserveConfirmed(offerId)))
            }
        }
    }

    private fun extendLongTermOffer(id: Long) {
        disposables.add(
            extendLongTermOfferUseCase.execute(id)
                .applySchedulers()
                .doOnSubscribe {
                    // doOnSubscribe and doFinally bracket the request, so inProgress stays true
                    // for its whole life and is reset on completion, error or disposal.
                    setState(currentState().copy(inProgress = true))
                }
                .doFinally {
                    setState(currentState().copy(inProgress = false))
                }
                .subscribe {
                    // Both result types become a dialog result; a failure carries the use case's
                    // error.
                    when(it) {
                        is ExtendLongTermOfferResult.Failure -> {
                            emitEvent(
                                DialogEvent.Result(Error(it.error))
                            )
                        }
                        ExtendLongTermOfferResult.Success -> {
                            emitEvent(DialogEvent.Result(ExtendLongTermPlanSuccess))
                        }
                    }
                }
        )
    }

    private fun switchToLongTermReservation(offerId: Long) {
        viewModelScope.launch {
            // Set before the suspending call so that confirm and dismiss are blocked while it
            // runs.
            setState(currentState().copy(inProgress = true))
            // Each branch clears inProgress before emitting, so the receiver of the event sees an
            // idle state.
            when (val response = switchToLongTermReservationUseCase.execute(SwitchToLongTermReservationParams(offerId))) {
                is UseCaseResult.Error -> {
                    setState(currentState().copy(inProgress = false))
                    emitEvent(
                        DialogEvent.Result(Error(response.error.errorMessage))
                    )
                }

                is UseCaseResult.Success -> {
                    setState(currentState().copy(inProgress = false))
                    emitEvent(DialogEvent.Result(SwitchToLongTermPlanSuccess))
                }
            }
        }
    }


    /**
     * Lease extension always gets the plain extension message. Other modes get the self-drive
     * message, which adds a bold free-days phrase for TorroNoVoucher and TorroNoMaaSVoucher.
     */
    private fun buildMessage(
        mode: ObteTiaMode,
        trip: LongTermTrip,
        currencySymbol: String,
        specialPaymentCondition: SpecialPaymentCondition,
    ): Spannable = when {
        // The price goes through toInt(), so any fractional part is dropped: 49.99 is shown as 49.
        mode == ObteTiaMode.LeaseExtension -> SpannableString(
            resourceProvider.getFormattedString(
                R.string.lease_extension_with_confirmation_message,
                trip.price.toInt().toString(),
                currencySymbol,
            )
        )

        else -> {
            if (specialPaymentCondition == SpecialPaymentCondition.TorroNoVoucher
                || specialPaymentCondition == SpecialPaymentCondition.TorroNoMaaSVoucher
            ) {
                val freeDaysString =
                    resourceProvider.getString(R.string.reservation_plan_buy_self_drive_offerings_free_days)
                val message =
                    resourceProvider.getFormattedString(
                        R.string.reservation_plan_price_offerings_message_extended_self_drive,
                        trip.price.toInt().toString(),
                        currencySymbol,
                        freeDaysString,
                    )
                SpannableString(message).apply {
                    // The span covers the first occurrence of the phrase in the formatted text.
                    // For example, in "Price 49 $, free days" with the phrase "free days", the
                    // span runs from 12 to 21.
                    val boldStartIndex = message.indexOf(freeDaysString)
                    val boldEndIndex = boldStartIndex + freeDaysString.length
                    // INCLUSIVE_EXCLUSIVE means text later inserted at the start of the range
                    // becomes bold, but text inserted at its end does not.
                    this.setSpan(
                        StyleSpan(Typeface.BOLD),
                        boldStartIndex,
                        boldEndIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                }
            } else {
                val message = resourceProvider.getFormattedString(
                    R.string.reservation_plan_buy_self_drive_message,
                    trip.price.toInt().toString(),
                    currencySymbol,
                )
                SpannableString(message)
            }
        }
    }

}
