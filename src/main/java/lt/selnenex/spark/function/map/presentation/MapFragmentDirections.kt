/*
 * Builds navigation directions from the map screen; the private constructor leaves the companion
 * factory as the only entry, giving an argument-free action to maintenance.
 */
package lt.selnenex.spark.function.map.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class MapFragmentDirections private constructor() {
    companion object {
        // Navigation action id from the generated resources
        fun actionMapFragmentToMaintenanceFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_mapFragment_to_maintenanceFragment)
    }
}
