/*
 * Provides one argument-free NavDirections factory for the action that leads from this screen to
 * the main screen.
 */
package lt.selnenex.spark.function.drivinglicence

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class DrivingLicenceInvalidFragmentDirections {
    companion object {
        fun actionDrivingLicenceInvalidFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_drivingLicenceInvalidFragment_to_mainFragment)
    }
}
