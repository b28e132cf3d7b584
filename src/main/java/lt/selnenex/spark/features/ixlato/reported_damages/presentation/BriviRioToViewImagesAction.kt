/*
 * Describes the navigation from the damages screen to the image viewer: actionId names the
 * navigation action, and arguments packs the chosen photo index and damage into a Bundle through
 * ViewImagesFragmentArgs.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesFragmentArgs

data class BriviRioToViewImagesAction(
  private val selectedImageIndex: Int,
  private val carDamage: CarDamage
) : NavDirections {
  override val actionId: Int = R.id.action_briviRioFragment_to_viewImagesFragment

  /**
   * A new Bundle is built each time this is read.
   */
  override val arguments: Bundle
    get() = ViewImagesFragmentArgs(selectedImageIndex, carDamage).toBundle()

  override fun toString(): String =
    "ActionBriviRioFragmentToViewImagesFragment(selectedImageIndex=$selectedImageIndex, carDamage=$carDamage)"
}
