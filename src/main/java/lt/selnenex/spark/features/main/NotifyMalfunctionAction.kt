/*
 * Describes the navigation to the malfunction report screen, passing an optional plate number
 * under "plateNumber". The Bundle is rebuilt on each read of arguments, and a null plate is stored
 * as a null value. A null plate hashes to 0, so equal actions keep equal hashes.
 */
package lt.selnenex.spark.features.main

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class NotifyMalfunctionAction(
  private val plateNumber: String?
) : NavDirections {
  public override val actionId: Int = R.id.action_mainFragment_to_notifyMalfunctionFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("plateNumber", this.plateNumber)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NotifyMalfunctionAction) return false
    if (this.plateNumber != other.plateNumber) return false
    return true
  }

  public override fun hashCode(): Int = plateNumber?.hashCode() ?: 0

  public override fun toString(): String =
      "ActionMainFragmentToNotifyMalfunctionFragment(plateNumber=$plateNumber)"
}
