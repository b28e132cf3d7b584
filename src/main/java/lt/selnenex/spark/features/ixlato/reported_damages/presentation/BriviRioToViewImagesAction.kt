package lt.selnenex.spark.features.ixlato.reported_damages.presentation

import androidx.navigation.m_2
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

data class BriviRioToViewImagesAction(
  private val selectedImageIndex: Int,
  private val carDamage: CarDamage
) : m_2 {
  /**
   * Fixed navigation action ID. The two constructor values use the same names, selectedImageIndex
   * and carDamage, that ViewImagesFragmentArgs reads back.
   */
  override val actionId: Int = R.id.action_briviRioFragment_to_viewImagesFragment

  override fun toString(): String =
    "ActionBriviRioFragmentToViewImagesFragment(selectedImageIndex=$selectedImageIndex, carDamage=$carDamage)"
}
