/*
 * Navigation target carrying a car's id, plate and availability timestamps.
 */
package app.cardetails

data class NavigateToEditAvailability(
    val carId: Int,
    val plateNumber: String,
    val availableUntilTimestamp: Long?,
    val maxAvailabilityTimestamp: Long
) : NavigationTarget
