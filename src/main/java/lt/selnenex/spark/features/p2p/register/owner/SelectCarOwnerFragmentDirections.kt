/*
 * Offers factory functions that wrap a carId into NavDirections for the two forms reachable from
 * owner selection: the personal form and the company form.
 */
package lt.selnenex.spark.features.p2p.register.owner

import androidx.navigation.NavDirections

class SelectCarOwnerFragmentDirections {
  companion object {
    fun actionSelectCarOwnerFragmentToPersonalInfoFormFragment(carId: Int):
        NavDirections = ActionSelectCarOwnerFragmentToPersonalInfoFormFragment(carId)

    fun actionSelectCarOwnerFragmentToCompanyInfoFormFragment(carId: Int):
        NavDirections = ActionSelectCarOwnerFragmentToCompanyInfoFormFragment(carId)
  }
}
