/*
 * Gives a typed factory for the argument-free navigation action from billing history to billing
 * details, which carries only the action id.
 */
package lt.selnenex.spark.features.membership.billinghistory.billinglist

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class MembershipBillingHistoryFragmentDirections private constructor() {
  companion object {
    fun actionMembershipBillingHistoryFragmentToMembershipBillingDetailsFragment(): NavDirections
        = ActionOnlyNavDirections(R.id.action_membershipBillingHistoryFragment_to_membershipBillingDetailsFragment)
  }
}
