/*
 * Describes the navigation to the car details screen: actionId selects the navigation action, and
 * arguments packs carId and carModel into a new Bundle on every read.
 */
package lt.selnenex.spark.features.main

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class CarDetailsAction(
  private val carId: Int,
  private val carModel: String
) : NavDirections {
  public override val actionId: Int = R.id.action_mainFragment_to_carDetailsFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putInt("carId", this.carId)
      result.putString("carModel", this.carModel)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CarDetailsAction) return false
    if (this.carId != other.carId) return false
    if (this.carModel != other.carModel) return false
    return true
  }

  /**
   * Combines the fields as 31 * carId + carModel.hashCode(), which agrees with equals. For carId 5
   * and carModel "", this gives 31 * 5 + 0 = 155.
   */
  public override fun hashCode(): Int {
    var result = this.carId
    result = 31 * result + this.carModel.hashCode()
    return result
  }

  public override fun toString(): String {
    return "ActionMainFragmentToCarDetailsFragment(carId=$carId, carModel=$carModel)"
  }
}
