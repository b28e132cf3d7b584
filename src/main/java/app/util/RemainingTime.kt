package app.util

/**
 * A duration split into whole days, hours, minutes and seconds.
 */
data class RemainingTime(
    val days: Int,
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
)
