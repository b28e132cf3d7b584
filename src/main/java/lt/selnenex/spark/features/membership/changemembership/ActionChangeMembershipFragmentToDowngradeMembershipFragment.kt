/*
 * Navigation action toward DowngradeMembershipFragment. It carries a plan id and title and writes
 * them into a new Bundle under the keys "planId" and "title" each time arguments is read.
 */
package lt.selnenex.spark.features.membership.changemembership

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionChangeMembershipFragmentToDowngradeMembershipFragment(
    val planId: Long,
    val title: String
) : NavDirections {
    override val actionId: Int =
            R.id.action_changeMembershipFragment_to_downgradeMembershipFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putLong("planId", this.planId)
            result.putString("title", this.title)
            return result
        }
}
