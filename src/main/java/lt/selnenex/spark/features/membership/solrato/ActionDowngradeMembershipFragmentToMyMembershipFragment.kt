/*
 * NavDirections from the downgrade screen to the my-membership screen, carrying an optional plan
 * title.
 */
package lt.selnenex.spark.features.membership.solrato

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

data class ActionDowngradeMembershipFragmentToMyMembershipFragment(
    private val planTitle: String?
) : NavDirections {
    override val actionId = R.id.action_downgradeMembershipFragment_to_myMembershipFragment

    /**
     * Each read builds a fresh Bundle, so no two callers share or mutate the same one.
     */
    override val arguments: Bundle
        @Suppress("DEPRECATION", "RedundantSuppression")
        get() {
            val result = Bundle()
            result.putString("planTitle", this.planTitle)
            return result
        }
}
