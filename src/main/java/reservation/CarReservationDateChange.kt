package reservation

/** The reservation time chosen in the picker, in minutes (sent as ReserveCarRequest.reservationMinutes). */
data class CarReservationDateChange(val reservationMinutes: Int)
