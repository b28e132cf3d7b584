package brivirio.ui

/**
 * Carries the car's id, plate and model when navigating to the intro screen.
 */
data class NavigateToIntroScreen(
    val carId: Long,
    val plateNumber: String,
    val modelTitle: String,
) : BriviRioAction
