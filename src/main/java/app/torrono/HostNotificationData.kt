package app.torrono

/**
 * pendingCars is untyped, so callers must check element types themselves.
 */
data class HostNotificationData(
    val payoutStatus: String,
    val pendingCars: List<*>
)
