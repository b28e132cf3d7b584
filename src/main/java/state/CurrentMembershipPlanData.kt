/*
 * Pairs a selected membership plan with its active flag.
 */
package state

import app.membership3.MembershipPlan

data class CurrentMembershipPlanData(
    val membershipPlan: MembershipPlan?,
    val isActive : Boolean?
)
