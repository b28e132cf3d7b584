/*
 * Supplies the argument-free navigation direction from the in-progress screen to the main fragment
 * through a companion factory on a class that cannot be instantiated.
 */
package lt.selnenex.spark.features.p2p.brimenex.inprogress

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class CheckUpInProgressFragmentDirections private constructor() {
  companion object {
    fun actionCheckUpInProgressFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_checkUpInProgressFragment_to_mainFragment)
  }
}
