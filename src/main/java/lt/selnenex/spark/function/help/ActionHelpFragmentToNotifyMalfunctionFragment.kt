/*
 * Carries the navigation action from the help screen to the malfunction screen, with one optional
 * argument.
 */
package lt.selnenex.spark.function.help

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionHelpFragmentToNotifyMalfunctionFragment(
  private val plateNumber: String? = null
) : NavDirections {
  override val actionId: Int = R.id.action_helpFragment_to_notifyMalfunctionFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // A null plate number is still written, so the key is always present.
      result.putString("plateNumber", this.plateNumber)
      return result
    }
}
