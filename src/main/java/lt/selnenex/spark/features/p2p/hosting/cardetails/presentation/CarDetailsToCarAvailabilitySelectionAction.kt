/*
 * Navigation action from car details to availability selection that carries the availability end,
 * maximum date, plate number and car id. The action id matches the one CarDetailsFragment passes
 * to tryNavigateFragment for the same move.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class CarDetailsToCarAvailabilitySelectionAction(
  private val availableUntil: Long,
  private val maxDateTimestamp: Long,
  private val plateNumber: String,
  private val carId: Int
) : NavDirections {
  override val actionId: Int = R.id.action_carDetailsFragment_to_carAvailabilitySelectionFragment

  /**
   * Builds a new Bundle on every read. The keys must stay identical to the names the destination
   * parses its arguments by.
   */
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putLong("availableUntil", this.availableUntil)
      result.putLong("maxDateTimestamp", this.maxDateTimestamp)
      result.putString("plateNumber", this.plateNumber)
      result.putInt("carId", this.carId)
      return result
    }

  override fun toString(): String =
      "ActionCarDetailsFragmentToCarAvailabilitySelectionFragment(availableUntil=$availableUntil, maxDateTimestamp=$maxDateTimestamp, plateNumber=$plateNumber, carId=$carId)"
}
