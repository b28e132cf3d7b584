/*
 * Factory for the NavDirections that leave the car details screen. Each companion method wraps its
 * arguments in an action object. The private constructor leaves the companion as the only entry
 * point.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.presentation

import androidx.navigation.NavDirections

class CarDetailsFragmentDirections private constructor() {
  companion object {
    public fun actionCarDetailsFragmentToUploadPhotosFragment(carId: Int): NavDirections =
        CarDetailsToUploadPhotosAction(carId)

    public fun actionCarDetailsFragmentToCarAvailabilitySelectionFragment(
      availableUntil: Long,
      maxDateTimestamp: Long,
      plateNumber: String,
      carId: Int
    ): NavDirections = CarDetailsToCarAvailabilitySelectionAction(availableUntil, maxDateTimestamp,
        plateNumber, carId)
  }
}
