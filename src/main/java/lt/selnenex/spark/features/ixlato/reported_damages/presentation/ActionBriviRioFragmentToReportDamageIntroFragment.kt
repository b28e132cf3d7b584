/*
 * Describes the navigation action to the damage report intro screen, carrying car id, plate number
 * and model title as Bundle arguments.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

data class ActionBriviRioFragmentToReportDamageIntroFragment(
  val carId: Long,
  val plateNumber: String,
  val modelTitle: String
) : NavDirections {
  override val actionId: Int = R.id.to_reportDamageIntroFragment

  override val arguments: Bundle
    get() {
      // A fresh Bundle is built on each read of arguments.
      val result = Bundle()
      result.putLong("carId", this.carId)
      result.putString("plateNumber", this.plateNumber)
      result.putString("modelTitle", this.modelTitle)
      return result
    }
}
