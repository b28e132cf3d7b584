/*
 * NavDirections for the move from the manage-membership screen to the change-membership screen,
 * carrying an optional plan title as a string argument.
 */
package lt.selnenex.spark.features.membership.manage

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

data class ActionManageMembershipFragmentToChangeMembershipFragment(
    private val planTitle: String?,
) : NavDirections {
    override val actionId: Int =
        R.id.action_manageMembershipFragment_to_changeMembershipFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("planTitle", this@ActionManageMembershipFragmentToChangeMembershipFragment.planTitle)
        }
}
