/*
 * Carries the move from the menu to the membership screen with an optional plan title, and is
 * built by MenuFragmentDirections.actionMenuFragmentToMyMembershipFragment.
 */
package lt.selnenex.spark.features.menu.main.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class MenuFragmentMyMembershipArgs(
    private val planTitle: String?
) : NavDirections {
    public override val actionId: Int = R.id.action_menuFragment_to_myMembershipFragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            // Each read makes a fresh Bundle; a null title is stored under "planTitle" rather than
            // left out.
            result.putString("planTitle", this.planTitle)
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as MenuFragmentMyMembershipArgs

        // Equality depends only on planTitle, because actionId is the same for every instance.
        if (planTitle != other.planTitle) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = planTitle?.hashCode() ?: 0
        return result
    }

    public override fun toString(): String {
        return "ActionMenuFragmentToMyMembershipFragment(planTitle=$planTitle)"
    }
}
