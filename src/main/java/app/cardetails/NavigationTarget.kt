package app.cardetails

import lt.selnenex.spark.shared.data.api.model.SparkLocation

/**
 * A one-shot move the car details screen makes; the view model holds at most one until the screen
 * clears it.
 */
sealed interface NavigationTarget

/** The car needs fresh photos before it can be enabled: the screen opens the photo upload. */
data class PhotosRequiredNotice(val carId: Int) : NavigationTarget

/** The screen opens the car's location in a maps app. */
data class LocationNotice(val location: SparkLocation) : NavigationTarget

/** A dialog was dismissed. */
object DialogDismissed : NavigationTarget
