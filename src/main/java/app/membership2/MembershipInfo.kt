package app.membership2

import app.membership3.MembershipPlan
import lt.selnenex.spark.shared.data.api.model.Profile

/**
 * Available membership plans together with the user's current plan and membership flags.
 */
data class MembershipInfo(
    val plans: List<MembershipPlan>,
    val currentPlan: Profile.UserMembershipPlan?,
    val hasBillingHistory: Boolean,
    val hasA1Membership: Boolean,
)
