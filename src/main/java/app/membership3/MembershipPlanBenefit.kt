/*
 * Holds one plan benefit as an icon paired with its description.
 */
package app.membership3

import lt.selnenex.spark.features.membership.domain.model.MembershipPlanBenefitIcon

data class MembershipPlanBenefit(
    val icon: MembershipPlanBenefitIcon,
    val description: String,
)
