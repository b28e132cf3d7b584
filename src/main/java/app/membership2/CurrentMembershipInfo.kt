/*
 * Bundles the user's current plan, their membership record from the profile, and the list of plans
 * on offer.
 */
package app.membership2

import app.membership3.MembershipPlan
import lt.selnenex.spark.shared.data.api.model.Profile

data class CurrentMembershipInfo(
    val currentPlan: MembershipPlan,
    val userMembershipInfo: Profile.UserMembershipPlan,
    val availablePlans: List<MembershipPlan>
)
