package app.usecase

/**
 * How long a trip lasts, in seconds, as ReportTripDurationUseCase reports it.
 */
data class TripDuration(val duration: Long)
