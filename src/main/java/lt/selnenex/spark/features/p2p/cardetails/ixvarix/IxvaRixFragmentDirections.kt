/*
 * Builds navigation directions out of the IxvaRix screen: one passes the car id to
 * AddPhotosNavAction, the other is a plain action id to main.
 */
package lt.selnenex.spark.features.p2p.cardetails.ixvarix

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class IxvaRixFragmentDirections private constructor() {
    companion object {

            fun actionIxvaRixFragmentToAddPhotosFragment(carId: Int): NavDirections =
                AddPhotosNavAction(carId)

            fun actionIxvaRixFragmentToMainFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_ixvaRixFragment_to_mainFragment)
        }
}
