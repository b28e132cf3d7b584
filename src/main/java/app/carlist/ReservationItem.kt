/*
 * Renders the active reservation card in a list and keeps it current without full rebinds. bind
 * fills every view from the reservation, the two loading flags and the link text, and wires the
 * click callbacks. getChangePayload compares an old and a new item and emits one ReservationChange
 * per differing field, and bindPayloads applies those changes to the same views. bindCar and
 * bindLongTermTrip serve both paths, so a full bind and a partial update draw the car and trip
 * views the same way. The binding field is reassigned at the start of bind and bindPayloads, and
 * the helpers depend on that happening first.
 */
package app.carlist

import android.graphics.drawable.AnimationDrawable
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import app.binding2.BatteryInfoBinding2
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import app.util.loadUrl
import app.util.setCompoundDrawables
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.api.model.SparkLocation
import lt.selnenex.spark.view.SparkButton
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class ReservationItem(
    private val reservation: AppState.Reservation,
    private val linkifiedText: Spannable?,
    private val isStarting: Boolean,
    private val isCancelling: Boolean,
    private val reportDamageEnabled: Boolean,
    private val onClickStartLease: () -> Unit,
    private val onClickCancelReservation: () -> Unit,
    private val onClickExtendReservation: () -> Unit,
    private val onClickDirections: (SparkLocation) -> Unit,
    private val onSwitchReservationTypeClicked: () -> Unit,
    private val onContentHeightCalculated: (Int) -> Unit,
    private val onReportDamageClicked: () -> Unit,
) : ListItem {
    /**
     * Each subclass names one part of the card that bindPayloads can refresh on its own; the data
     * classes carry the new value, while SubtotalChanged carries none and its text is read from
     * the reservation of the item being bound.
     */
    sealed class ReservationChange {
        object SubtotalChanged : ReservationChange()
        data class TimeRemainingChanged(val timeRemaining: Int) : ReservationChange()
        data class CarStatusChanged(val car: Car) : ReservationChange()
        data class IsStartingLeaseChanged(val isStarting: Boolean) : ReservationChange()
        data class IsCancellingReservationChanged(val isCancelling: Boolean) : ReservationChange()
        data class LongTermReservationChanged(val longTermTrip: AppState.ReservationLongTermTrip?) : ReservationChange()
    }

    /**
     * Assigned in bind and again in bindPayloads; bindCar and bindLongTermTrip read it, so they
     * must only run after one of those has set it.
     */
    private lateinit var binding: BatteryInfoBinding2

    override fun bind(view: View) {
        binding = BatteryInfoBinding2.bind(view)

        binding.reservationClock.setTime(reservation.timeRemainingCalculated)
        binding.labelNinth.text = reservation.subtotalFormatted
        binding.buttonThird.setOnClickListener {
            onClickStartLease()
        }
        binding.buttonFirst.setOnClickListener {
            onClickCancelReservation()
        }

        // The busy state comes from the constructor flags, so an item built with isStarting true
        // shows the start button loading on its first bind.
        binding.buttonThird.setLoading(isStarting)
        binding.buttonFirst.setLoading(isCancelling)

        binding.labelSixth.setOnClickListener {
            onClickDirections(reservation.car.location)
        }

        binding.buttonSecond.setOnClickListener {
            onClickExtendReservation()
        }
        // When linkifiedText is null, labelThird is not touched at all; LinkMovementMethod is what
        // lets the clickable spans in the text respond to taps.
        linkifiedText?.let { spannable ->
            binding.labelThird.run {
                text = spannable
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        bindCar(reservation.car)
        bindLongTermTrip(reservation.longTermTrip)

        binding.layoutFooter.setOnClickListener {
            onSwitchReservationTypeClicked()
        }
        // The listener is attached only when the button is shown.
        binding.reportDamageButton.isVisible = reportDamageEnabled
        if (reportDamageEnabled) {
            binding.reportDamageButton.setOnClickListener { onReportDamageClicked() }
        }
    }

    override fun getViewType(): ViewType = ViewType.ReservationItem
    /**
     * Any two ReservationItems count as the same item, so a new one updates the existing row in
     * place and the list asks for a change payload instead of removing and inserting.
     */
    override fun areItemsTheSame(other: ListItem): Boolean = other is ReservationItem
    /**
     * Only the two loading flags and the reservation are compared; callbacks, linkifiedText and
     * reportDamageEnabled are ignored, so a change in those alone does not trigger a rebind.
     */
    override fun areContentsTheSame(other: ListItem): Boolean {
        return other is ReservationItem &&
                other.isStarting == this.isStarting &&
                other.isCancelling == this.isCancelling &&
                other.reservation == this.reservation
    }

    /**
     * The cast relies on areItemsTheSame, which matches only ReservationItems. Example: if the
     * car's battery changed and isStarting went from false to true, the result is
     * [CarStatusChanged(newCar), IsStartingLeaseChanged(true)]. When no compared field differs,
     * the list is empty.
     */
    override fun getChangePayload(newItem: ListItem): Any? {
        newItem as ReservationItem

        return mutableListOf<ReservationChange>().apply {
            // The whole new car is sent, so bindCar redraws every car view even if only one field
            // changed.
            if (newItem.reservation.car != this@ReservationItem.reservation.car)
                add(ReservationChange.CarStatusChanged(newItem.reservation.car))
            if (newItem.reservation.subtotal != this@ReservationItem.reservation.subtotal)
                add(ReservationChange.SubtotalChanged)
            if (newItem.reservation.longTermTrip != this@ReservationItem.reservation.longTermTrip)
                add(ReservationChange.LongTermReservationChanged(newItem.reservation.longTermTrip))

            // Loading state changes are reported whether or not the remaining time changed.
            if (newItem.reservation.timeRemainingCalculated != this@ReservationItem.reservation.timeRemainingCalculated)
                add(ReservationChange.TimeRemainingChanged(newItem.reservation.timeRemainingCalculated))
            // Each loading flag that flips is reported, so both changes can be sent in one diff.
            if (newItem.isStarting != isStarting)
                add(ReservationChange.IsStartingLeaseChanged(newItem.isStarting))
            if (newItem.isCancelling != isCancelling)
                add(ReservationChange.IsCancellingReservationChanged(newItem.isCancelling))
        }
    }

    override fun bindPayloads(view: View, payloads: List<Any>) {
        super.bindPayloads(view, payloads)
        // The binding is taken from the view passed in, so the helpers write to the view being
        // updated rather than one stored by an earlier bind.
        binding = BatteryInfoBinding2.bind(view)
        binding.reservationClock.apply {
            // If the clock already has a settled layout, its height is reported at once. Otherwise
            // a one-shot listener removes itself on the next layout change and reports the height
            // then, so each call reports the height once.
            if (isLaidOut && !isLayoutRequested) onContentHeightCalculated(height)
            else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    onContentHeightCalculated(v!!.height)
                }
            })
        }

        // Elements that are not a ReservationChange are skipped; the rest are applied in order, so
        // a later change of the same kind overwrites an earlier one.
        payloads.forEach { payload ->
            if (payload is ReservationChange) {
                when (payload) {
                    is ReservationChange.SubtotalChanged -> {
                        binding.labelNinth.text = reservation.subtotalFormatted
                    }
                    is ReservationChange.TimeRemainingChanged -> {
                        binding.reservationClock.setTime(payload.timeRemaining)
                    }
                    is ReservationChange.CarStatusChanged -> {
                        bindCar(payload.car)
                    }
                    is ReservationChange.IsStartingLeaseChanged -> {
                        binding.buttonThird.setLoading(payload.isStarting)
                    }
                    is ReservationChange.IsCancellingReservationChanged -> {
                        binding.buttonFirst.setLoading(payload.isCancelling)
                    }
                    is ReservationChange.LongTermReservationChanged -> {
                        bindLongTermTrip(payload.longTermTrip)
                    }
                }
            }
        }
    }

    /**
     * A non-null trip shows the long-term title with no drawable argument and the remove label.
     * Null shows the short-term title with the clock icon and the request label.
     */
    private fun bindLongTermTrip(longTermTrip: AppState.ReservationLongTermTrip?) {
        if (longTermTrip != null) {
            binding.switchRentTypeTitle.text = binding.root.context.getString(R.string.long_term_trip)
            binding.switchRentTypeTitle.setCompoundDrawables()
            binding.labelTenth.text =
                binding.root.context.getString(R.string.button_remove_long_term_trip)
        } else {
            binding.switchRentTypeTitle.text = binding.root.context.getString(R.string.short_term_trip)
            binding.switchRentTypeTitle.setCompoundDrawables(R.drawable.vector_clock)
            binding.labelTenth.text =
                binding.root.context.getString(R.string.button_request_long_term_trip)
        }
    }

    private fun bindCar(car: Car) {
        binding.labelSeventh.text = car.model.title
        binding.labelEighth.text = car.plateNumber
        binding.reservationImage.loadUrl(car.model.photoUrl)
        binding.labelFifth.text = car.location.address
        binding.labelFirst.text = binding.root.context.getString(
            R.string.car_item_range,
            car.batteryEstimatedDistance.toString()
        )

        // Three states. Charging below 100 shows the animated view. Exactly 100 shows charged with
        // the battery view even while isCharging is true. Anything else shows not charging with
        // the percentage. Examples: charging at 80 takes the first branch, charging at 100 the
        // second, and not charging at 80 the third.
        if (car.isCharging && car.batteryPercentage < 100) {
            binding.carSelectedBattery.visibility = View.GONE
            binding.batteryChargingView.visibility = View.VISIBLE
            (binding.batteryChargingView.background as? AnimationDrawable)?.start()
            binding.labelSecond.text = binding.root.context.getString(R.string.charging_state)
        } else if (car.batteryPercentage == 100) {
            binding.labelSecond.text = binding.root.context.getString(R.string.charged_state)
            binding.batteryChargingView.visibility = View.GONE
            (binding.batteryChargingView.background as? AnimationDrawable)?.stop()
            binding.carSelectedBattery.visibility = View.VISIBLE
            binding.carSelectedBattery.setPercentage(car.batteryPercentage)
        } else {
            binding.labelSecond.text = binding.root.context.getString(R.string.not_charging_state)
            binding.batteryChargingView.visibility = View.GONE
            (binding.batteryChargingView.background as? AnimationDrawable)?.stop()
            binding.carSelectedBattery.visibility = View.VISIBLE
            binding.carSelectedBattery.setPercentage(car.batteryPercentage)
        }
    }
}

// The item's names for the views of item_reservations (BatteryInfoBinding2).
private val BatteryInfoBinding2.reservationClock get() = clockView
private val BatteryInfoBinding2.reservationImage get() = iconImage
private val BatteryInfoBinding2.carSelectedBattery get() = batteryView
private val BatteryInfoBinding2.batteryChargingView get() = frameContainer
private val BatteryInfoBinding2.reportDamageButton get() = labelFourth
private val BatteryInfoBinding2.switchRentTypeTitle get() = labelEleventh
/**
 * Maps the shared loading flag onto SparkButton.isLoading for both action buttons.
 */
private fun SparkButton.setLoading(loading: Boolean) { isLoading = loading }
