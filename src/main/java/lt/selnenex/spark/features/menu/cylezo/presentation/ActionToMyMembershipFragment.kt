/*
 * Navigation action from the CyleZo screen to the my-membership screen that passes an optional
 * plan title as a String argument. Equality and hash depend only on planTitle.
 */
package lt.selnenex.spark.features.menu.cylezo.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class ActionToMyMembershipFragment(
  private val planTitle: String?
) : NavDirections {
  override val actionId: Int = R.id.action_cyleZoFragment_to_myMembershipFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // A null planTitle is still written under the key, as a null value.
      result.putString("planTitle", this.planTitle)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as ActionToMyMembershipFragment

    if (planTitle != other.planTitle) return false

    return true
  }

  override fun hashCode(): Int = planTitle?.hashCode() ?: 0

  override fun toString(): String = "ActionCyleZoFragmentToMyMembershipFragment(planTitle=$planTitle)"
}
