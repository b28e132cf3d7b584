/*
 * Input for activating a voucher code; payment type defaults to Free.
 */
package voucher

import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType

data class ActivateVoucherData(
    val paymentType: MembershipPaymentType = MembershipPaymentType.Free,
    val code: String,
)
