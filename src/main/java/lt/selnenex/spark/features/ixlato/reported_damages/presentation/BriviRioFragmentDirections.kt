/*
 * Offers factory functions for the three navigation actions out of the BriviRio screen, each
 * returning a NavDirections that carries its arguments; the intro action carries no car source.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.presentation

import androidx.navigation.NavDirections
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
public class BriviRioFragmentDirections private constructor() {
  public companion object {
    public fun actionBriviRioFragmentToReportDamageIntroFragment(
      carId: Long,
      plateNumber: String,
      modelTitle: String
    ): NavDirections =
        ActionBriviRioFragmentToReportDamageIntroFragment(carId, plateNumber, modelTitle)

    /**
     * source defaults to CarSource.Map, matching BriviRioFragmentArgs.
     */
    public fun actionBriviRioFragmentToReportDamageFragment(
      carId: Long,
      plateNumber: String,
      modelTitle: String,
      source: CarSource = CarSource.Map
    ): NavDirections = ActionBriviRioFragmentToReportDamageFragment(carId, plateNumber, modelTitle, source)

    /**
     * Returns BriviRioToViewImagesAction; the parameter is named selectedImageIndex here.
     */
    public fun actionBriviRioFragmentToViewImagesFragment(
      selectedImageIndex: Int,
      carDamage: CarDamage
    ): NavDirections = BriviRioToViewImagesAction(selectedImageIndex, carDamage)
  }
}
