/*
 * Display data for one membership payment type: formatted texts, the type itself and a selected
 * flag, with discount allowed to be null.
 */
package app.membership.payment

import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType

data class PaymentTypeItem(
    val title: String,
    val discount: String? = null,
    val formattedPrice: String,
    val type: MembershipPaymentType,
    val description: String,
    val selected: Boolean
)
