/*
 * Describes a membership plan with its benefits and its prices for each payment type. From those
 * prices it derives the monthly and weekly amounts and their text with the currency symbol, plus
 * free and MaaS flags from the plan type.
 */
package app.membership3

import app.util.formatNumber
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.features.membership.domain.model.MembershipPlanType
import lt.selnenex.spark.shared.data.model.AppCurrency

data class MembershipPlan(
    val planId: Long,
    val title: String,
    val type: MembershipPlanType,
    val termsUrl: String,
    val currency: AppCurrency,
    val exclusiveCar: Boolean,
    val benefits: List<MembershipPlanBenefit>,
    val prices: List<MembershipPlanPrice>,
    val style: MembershipPlanStyle?,
    val exceptionsApply: Boolean,
) {

    /**
     * Takes the first Monthly entry, so any later duplicates are ignored. With no Monthly entry it
     * falls back to 0.0; for example, a plan with only a Weekly price of 5.0 gets a monthlyPrice
     * of 0.0.
     */
    val monthlyPrice =
        prices.firstOrNull { it.paymentType == MembershipPaymentType.Monthly }?.price ?: .0

    /**
     * Computed once at construction: the formatNumber output, a space, then the currency symbol.
     */
    val monthlyPriceText =
        "${formatNumber(monthlyPrice)} ${currency.symbol}"

    /**
     * Same lookup for Weekly; it is private, so callers see only weeklyPriceText.
     */
    private val weeklyPrice =
        prices.firstOrNull { it.paymentType == MembershipPaymentType.Weekly }?.price ?: .0

    val weeklyPriceText =
        "${formatNumber(weeklyPrice)} ${currency.symbol}"

    val isFree = type == MembershipPlanType.Free

    val isMaaS = type == MembershipPlanType.MaaS
}
