/*
 * Packs a car id and model into a navigation action for the car details destination, with value
 * equality over both fields.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class HostingMyCarsCarDetailsAction(
  private val carId: Int,
  private val carModel: String,
) : NavDirections {
  override val actionId: Int = R.id.action_hostingMyCarsFragment_to_carDetailsFragment

  override val arguments: Bundle
    get() {
      // A new Bundle is built on every read of arguments, so callers never share or mutate one
      // instance.
      val result = Bundle()
      result.putInt("carId", this.carId)
      result.putString("carModel", this.carModel)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The exact class must match, not just the type, so a subclass never compares equal.
    if (other == null || other::class != this::class) return false

    other as HostingMyCarsCarDetailsAction

    if (this.carId != other.carId) return false
    if (this.carModel != other.carModel) return false

    return true
  }

  override fun hashCode(): Int {
    var result = this.carId
    // This is the usual 31-multiplier combine: carId 2 and a model hash h give 62 + h.
    result = 31 * result + this.carModel.hashCode()
    return result
  }

  override fun toString(): String =
      "ActionHostingMyCarsFragmentToCarDetailsFragment(carId=${this.carId}, carModel=${this.carModel})"
}
