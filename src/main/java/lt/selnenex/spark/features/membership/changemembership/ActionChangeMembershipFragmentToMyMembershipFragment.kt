/*
 * Navigation action toward MyMembershipFragment. Its Bundle holds "planTitle", which may be null,
 * and is rebuilt each time arguments is read.
 */
package lt.selnenex.spark.features.membership.changemembership

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionChangeMembershipFragmentToMyMembershipFragment(
    val planTitle: String?
) : NavDirections {
    override val actionId: Int = R.id.action_changeMembershipFragment_to_myMembershipFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("planTitle", this.planTitle)
            return result
        }
}
