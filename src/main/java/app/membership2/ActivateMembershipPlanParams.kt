/*
 * Carries the plan id and payment type that ActivateMembershipPlan forwards.
 */
package app.membership2

import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType

data class ActivateMembershipPlanParams(
    val planId: Long,
    val paymentType: MembershipPaymentType
)
