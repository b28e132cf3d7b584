/*
 * Immutable state for the membership downgrade screen. Every field defaults to false, null or
 * empty, so a new instance describes an idle screen with no dialog, action or plan data.
 */
package app.solrato

import app.membership3.MembershipPlanBenefit
import downgrade.DialogState
import lt.selnenex.spark.shared.data.api.model.Profile

data class DowngradeMembershipViewState(
    val isLoading: Boolean = false,
    val dialog: DialogState? = null,
    val action: MembershipAction? = null,
    val currentPlanTitle: String = "",
    val currentPlanPrice: String = "",
    val newPlanTitle: String = "",
    val newPlanPrice: String = "",
    val newPlanId: Long? = null,
    val currentBenefits: List<MembershipPlanBenefit> = emptyList(),
    val currentPlanInfo: Profile.UserMembershipPlan? = null,
)
