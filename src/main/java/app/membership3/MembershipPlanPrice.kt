/*
 * Holds one plan price tied to a payment type, with an integer discount.
 */
package app.membership3

import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType

data class MembershipPlanPrice(
    val price: Double,
    val paymentType: MembershipPaymentType,
    val discount: Int,
)
