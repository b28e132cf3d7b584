/*
 * Describes the navigation to the membership screen with an optional plan title. A null planTitle
 * is still written under "planTitle" as a null value and hashes to 0. So two actions without a
 * title are equal and share a hash.
 */
package lt.selnenex.spark.features.main

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class MyMembershipAction(
  private val planTitle: String?
) : NavDirections {
  public override val actionId: Int = R.id.action_mainFragment_to_myMembershipFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("planTitle", this.planTitle)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MyMembershipAction) return false
    if (this.planTitle != other.planTitle) return false
    return true
  }

  public override fun hashCode(): Int = planTitle?.hashCode() ?: 0

  public override fun toString(): String =
      "ActionMainFragmentToMyMembershipFragment(planTitle=$planTitle)"
}
