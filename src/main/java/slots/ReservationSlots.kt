package slots

import designsystem.component.DisplayItem

/** A minutes choice of the reservation time picker; value is in minutes. */
data class ReservationSlot(val value: Int) : DisplayItem {
    override fun getLabel(): String = value.toString()
}

/** An hours choice of the reservation time picker; value is in minutes (whole hours). */
data class ReservationTimeSlot(val value: Int) : DisplayItem {
    override fun getLabel(): String = (value / 60).toString()
}

/** The reservation time picker's choices: 0 to 3 hours, and 0 to 45 minutes in 15-minute steps. */
object ReservationSlotsSource {
    fun getMinimumHourlySlots(): List<ReservationTimeSlot> = (0..3).map { ReservationTimeSlot(it * 60) }

    fun getAvailableSlots(): List<ReservationSlot> = listOf(0, 15, 30, 45).map { ReservationSlot(it) }
}
