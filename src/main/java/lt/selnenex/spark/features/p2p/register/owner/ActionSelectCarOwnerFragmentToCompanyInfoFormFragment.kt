/*
 * Navigation action from the car owner choice to the company info form, passing the car id along.
 */
package lt.selnenex.spark.features.p2p.register.owner

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionSelectCarOwnerFragmentToCompanyInfoFormFragment(
  private val carId: Int
) : NavDirections {
  override val actionId: Int = R.id.action_selectCarOwnerFragment_to_companyInfoFormFragment

  /**
   * Each read builds a new Bundle that holds carId as an Int.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putInt("carId", this.carId)
      return result
    }
}
