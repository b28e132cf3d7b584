/*
 * Turns membership plan state and payment choices into display strings. Every string is read
 * through the injected ResourceProvider, and dates are rendered with DateFormats.membership.
 * getPlanStatusText picks a title, an optional subtitle and the values inserted into them from the
 * plan's status. The label, price and period helpers map each MembershipPaymentType to one
 * resource. buildPaymentSuccessDescription and getPaymentDescription branch first on PaymentMode
 * and then on payment type. The class keeps no state beyond the provider, so its methods can be
 * called in any order, and missing dates or unmatched plans become empty strings.
 */
package app.membership2

import util.isTrue
import app.membership3.MembershipPlan
import app.util.DateFormats
import app.util.ResourceProvider
import java.util.Date
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import lt.selnenex.spark.features.membership.payment.PaymentMode
import lt.selnenex.spark.features.menu.cylezo.domain.model.PlanType
import lt.selnenex.spark.shared.data.api.model.PlanStatus
import lt.selnenex.spark.shared.data.api.model.Profile.UserMembershipPlan

class PaymentTextFormatter(
    private val resourceProvider: ResourceProvider
) {
    /**
     * Chooses the text from planStatus: ACTIVE, EXPIRED, CANCELLED and GRACE each have a branch,
     * and any other status yields a blank PaymentStatusText (empty title, no subtitle, empty
     * lists). Plan details come from the entry in availablePlans whose planId equals
     * currentPlanInfo.id. isPlanChange only matters for an active trial that has a payment plan.
     */
    fun getPlanStatusText(
        currentPlanInfo: UserMembershipPlan,
        availablePlans: List<MembershipPlan>,
        isPlanChange: Boolean
    ): PaymentStatusText {
        return when (currentPlanInfo.planStatus) {
            PlanStatus.ACTIVE -> {
                // A null validToDate becomes an empty string, which every ACTIVE branch then drops
                // from annotatedTitleStrings.
                val validTo = currentPlanInfo.validToDate
                    ?.let { DateFormats.membership.format(it) }
                    .orEmpty()
                // A trial counts only when a payment plan is also present; a trial without one
                // falls through to the final else branch.
                if (currentPlanInfo.trial != null && currentPlanInfo.paymentPlan != null) {
                    if (isPlanChange) {
                        // This return exits getPlanStatusText itself, so an active trial during a
                        // plan change whose id is missing from availablePlans yields a blank
                        // status.
                        val type = availablePlans.find { it.planId == currentPlanInfo.id }
                            ?: return PaymentStatusText()
                        // Plans resolved as PlanType.Pro show their weekly price text, and every
                        // other resolved type shows the monthly one. The price and validTo are
                        // both format arguments, but only validTo is listed for annotation.
                        val amountTl = when (PlanType.fromName(type.planId, type.title)) {
                            is PlanType.Pro -> type.weeklyPriceText
                            else -> type.monthlyPriceText
                        }
                        PaymentStatusText(resourceProvider.getFormattedString(R.string.purchase_membership_active_weekly_billing,
                            amountTl, validTo),
                            annotatedTitleStrings = listOf(validTo).filter { it.isNotEmpty() })
                    } else {
                        PaymentStatusText(
                            resourceProvider.getFormattedString(R.string.purchase_membership_active_trial, validTo),
                            annotatedTitleStrings = listOf(validTo).filterNot(String::isEmpty)
                        )
                    }
                } else if (currentPlanInfo.paymentPlan != null) {
                    // This branch and the final else build the same text from the active resource
                    // and validTo. The else also covers a trial with no payment plan.
                    PaymentStatusText(
                        resourceProvider.getFormattedString(R.string.purchase_membership_active, validTo),
                        annotatedTitleStrings = listOf(validTo).filterNot(String::isEmpty)
                    )
                } else {
                    PaymentStatusText(
                        resourceProvider.getFormattedString(R.string.purchase_membership_active, validTo),
                        annotatedTitleStrings = listOf(validTo).filterNot(String::isEmpty)
                    )
                }
            }

            PlanStatus.EXPIRED -> {
                // isMaaS comes from the plan whose planId matches the current id. The flag is
                // nullable when no plan matches, and isTrue turns it into the Boolean tested
                // below.
                val isMaaS = (
                    availablePlans.find { it.planId == currentPlanInfo.id }
                        ?.isMaaS.isTrue()
                    )
                val validTo = currentPlanInfo.validToDate
                    ?.let { DateFormats.membership.format(it) }
                    .orEmpty()
                // An expired MaaS plan gets the two-line grace layout, with the last payment retry
                // date as the grace date. Other expired plans get only the title with validTo.
                if (isMaaS) {
                    val gracePeriod = currentPlanInfo.lastPaymentRetryDate
                        ?.let { DateFormats.membership.format(it) }
                        .orEmpty()
                    buildStatusTexts(validTo, gracePeriod)
                } else {
                    PaymentStatusText(
                        title = resourceProvider.getFormattedString(R.string.used_services_until, validTo),
                        annotatedTitleStrings = listOf(validTo).filterNot(String::isEmpty)
                    )
                }
            }

            PlanStatus.CANCELLED -> {
                val validTo = currentPlanInfo.validToDate
                    ?.let { DateFormats.membership.format(it) }
                    .orEmpty()
                // The next plan title is looked up only when nextPlanId is set; otherwise, or when
                // no plan has that id, it is empty. Example: an empty validTo with next title
                // "Pro" gives annotatedTitleStrings ["Pro"], and both empty give an empty list.
                val nextPlanTitle = availablePlans
                    .find {
                        currentPlanInfo.nextPlanId != null && it.planId == currentPlanInfo.nextPlanId
                    }?.title
                    .orEmpty()
                PaymentStatusText(
                    title = resourceProvider.getFormattedString(R.string.plan_cancelled_status,
                        validTo, nextPlanTitle),
                    annotatedTitleStrings = listOf(validTo, nextPlanTitle).filterNot(String::isEmpty)
                )
            }

            PlanStatus.GRACE -> {
                val validTo = currentPlanInfo.validToDate
                    ?.let { DateFormats.membership.format(it) }
                    .orEmpty()
                // GRACE shares buildStatusTexts with expired MaaS plans but takes its grace date
                // from gracePeriodEndDate.
                val gracePeriod = currentPlanInfo.gracePeriodEndDate
                    ?.let { DateFormats.membership.format(it) }
                    .orEmpty()
                buildStatusTexts(validTo, gracePeriod)
            }

            else -> PaymentStatusText()
        }
    }

    /**
     * The title takes validTo, and the subtitle takes the grace date and the cancel-subscription
     * label as format arguments. The label is fetched once so the same string is both passed to
     * the subtitle and listed in annotatedSubTitleStrings. Empty entries are dropped, so an empty
     * grace date leaves only the cancel label there.
     */
    private fun buildStatusTexts(
        validTo: String,
        gracePeriod: String
    ): PaymentStatusText {
        val cancel = resourceProvider.getString(R.string.cancel_subscription)
        return PaymentStatusText(
            title = resourceProvider
                .getFormattedString(R.string.used_services_until, validTo),
            subtitle = resourceProvider
                .getFormattedString(R.string.plan_grace_status_subtitle, gracePeriod, cancel),
            annotatedTitleStrings = listOf(validTo).filterNot(String::isEmpty),
            annotatedSubTitleStrings = listOf(gracePeriod, cancel).filterNot(String::isEmpty)
        )
    }

    /**
     * The when covers all four payment types with no else, so a new type fails to compile here
     * until it gets a label. Free returns an empty string.
     */
    fun getPaymentTypeLabel(type: MembershipPaymentType): String {
        return when (type) {
            MembershipPaymentType.Annual -> {
                resourceProvider.getString(R.string.button_membership_annual_plan)
            }

            MembershipPaymentType.Monthly -> {
                resourceProvider.getString(R.string.button_membership_monthly_plan)
            }

            MembershipPaymentType.Weekly -> {
                resourceProvider.getString(R.string.button_membership_first_month)
            }

            MembershipPaymentType.Free -> {
                ""
            }
        }
    }

    /**
     * A non-null couponQuantity wins over the type. The count picks the voucher plural and is also
     * its format argument, and formattedPrice is ignored. Otherwise each paid type passes
     * formattedPrice into its own resource, and Free returns null. Example: quantity 3 with Annual
     * returns the voucher plural for 3, not the annual price.
     */
    fun formatPriceLabel(
        couponQuantity: Int?,
        type: MembershipPaymentType,
        formattedPrice: String
    ): String? {
        return if (couponQuantity != null) {
            resourceProvider.getQuantityString(
                R.plurals.gift_voucher_time_plan_with_monthly_price,
                couponQuantity,
                couponQuantity
            )
        } else {
            when (type) {
                MembershipPaymentType.Annual -> {
                    resourceProvider.getFormattedString(R.string.button_membership_buy_annual_plan_price,
                        formattedPrice)
                }

                MembershipPaymentType.Monthly -> {
                    resourceProvider.getFormattedString(R.string.button_membership_first_month_price,
                        formattedPrice)
                }

                MembershipPaymentType.Weekly -> {
                    resourceProvider.getFormattedString(R.string.first_week,
                        formattedPrice)
                }

                MembershipPaymentType.Free -> null
            }
        }
    }

    /**
     * Paid types pass title into a per-period resource; Free returns title unchanged.
     */
    fun appendPaymentPeriod(title: String, paymentType: MembershipPaymentType): String {
        return when (paymentType) {
            MembershipPaymentType.Annual ->
                resourceProvider.getFormattedString(R.string.plus_year,
                    title)

            MembershipPaymentType.Monthly ->
                resourceProvider.getFormattedString(R.string.plus_month,
                    title)

            MembershipPaymentType.Weekly ->
                resourceProvider.getFormattedString(R.string.plus_week,
                    title)

            MembershipPaymentType.Free ->
                title
        }
    }

    /**
     * Buy ignores the type and date and names only newPlanTitle. ChangeBilling describes the new
     * period with the formatted leftUntil and newPlanTitle. ChangePlan uses the trial builder for
     * Free and, for paid types, a shorter text when isPlanChange is set. info is read only for
     * Free under ChangePlan.
     */
    fun buildPaymentSuccessDescription(
        paymentType: MembershipPaymentType,
        newPlanTitle: String,
        currentPlanTitle: String,
        leftUntil: Date?,
        paymentMode: PaymentMode,
        isPlanChange: Boolean,
        info: MembershipCouponInfo?
    ): PaymentSuccessDescription? {
        // A null leftUntil becomes an empty string that is still passed as a format argument.
        val formattedDate = leftUntil?.let(DateFormats.membership::format).orEmpty()
        // PaymentMode has exactly the four subtypes matched in getPaymentDescription, so the
        // trailing else returns null only for UseVoucher.
        return when (paymentMode) {
            is PaymentMode.Buy -> {
                PaymentSuccessDescription(
                    title = resourceProvider.getString(R.string.purchase_membership_success_title),
                    description = resourceProvider.getFormattedString(R.string.purchase_membership_success_description,
                        newPlanTitle)
                )
            }

            is PaymentMode.ChangeBilling -> when (paymentType) {
                // Each period has its own resource taking the date, then the new plan title, in
                // the same order as annotatedStrings. Free reaches the else branch and gets an
                // empty title and description.
                MembershipPaymentType.Annual ->
                    PaymentSuccessDescription(
                        title = resourceProvider.getString(R.string.purchase_billing_change_title),
                        description = resourceProvider.getFormattedString(R.string.purchase_membership_change_billing_annual,
                            formattedDate, newPlanTitle),
                        annotatedStrings = listOf(formattedDate, newPlanTitle)
                    )

                MembershipPaymentType.Monthly ->
                    PaymentSuccessDescription(
                        title = resourceProvider.getString(R.string.purchase_billing_change_title),
                        description = resourceProvider.getFormattedString(R.string.purchase_membership_change_billing_monthly,
                            formattedDate, newPlanTitle),
                        annotatedStrings = listOf(formattedDate, newPlanTitle)
                    )

                MembershipPaymentType.Weekly ->
                    PaymentSuccessDescription(
                        title = resourceProvider.getString(R.string.purchase_billing_change_title),
                        description = resourceProvider.getFormattedString(R.string.purchase_membership_change_billing_weekly,
                            formattedDate, newPlanTitle),
                        annotatedStrings = listOf(formattedDate, newPlanTitle)
                    )

                else -> PaymentSuccessDescription(title = "")

            }

            is PaymentMode.ChangePlan -> {
                // Every paid ChangePlan text shares this title; the Free branch takes its title
                // from buildTrialDescription.
                val title = resourceProvider.getString(R.string.purchase_card_new_plan_title)
                when (paymentType) {
                    // Free describes a trial of the current plan rather than the new one, dated
                    // with the formatted leftUntil.
                    MembershipPaymentType.Free ->
                        buildTrialDescription(
                            info = info,
                            planTitle = currentPlanTitle,
                            dateText = formattedDate
                        )

                    MembershipPaymentType.Annual -> {
                        // With isPlanChange only the new plan title is passed and annotated.
                        // Otherwise the text takes the current title, the date and the new title
                        // in that order. Monthly and Weekly below follow the same pattern with
                        // their own resources.
                        if (isPlanChange) {
                            PaymentSuccessDescription(
                                title = title,
                                description = resourceProvider.getFormattedString(R.string.purchase_plan_change_gift_card_success_annual_description,
                                    newPlanTitle),
                                annotatedStrings = listOf(newPlanTitle)
                            )
                        } else PaymentSuccessDescription(
                            title = title,
                            description = resourceProvider.getFormattedString(R.string.purchase_plan_change_success_annual_description,
                                currentPlanTitle, formattedDate, newPlanTitle),
                            annotatedStrings = listOf(currentPlanTitle, formattedDate, newPlanTitle)
                        )
                    }

                    MembershipPaymentType.Monthly -> {
                        if (isPlanChange) PaymentSuccessDescription(
                            title = title,
                            description = resourceProvider.getFormattedString(R.string.purchase_plan_change_gift_card_success_monthly_description,
                                newPlanTitle),
                            annotatedStrings = listOf(newPlanTitle)
                        ) else PaymentSuccessDescription(
                            title = title,
                            description = resourceProvider.getFormattedString(R.string.purchase_plan_change_success_monthly_description,
                                currentPlanTitle, formattedDate, newPlanTitle),
                            annotatedStrings = listOf(currentPlanTitle, formattedDate, newPlanTitle)
                        )
                    }

                    MembershipPaymentType.Weekly -> {
                        if (isPlanChange) PaymentSuccessDescription(
                            title = title,
                            description = resourceProvider.getFormattedString(R.string.purchase_plan_change_gift_card_success_weekly_description,
                                newPlanTitle),
                            annotatedStrings = listOf(newPlanTitle)
                        ) else PaymentSuccessDescription(
                            title = title,
                            description = resourceProvider.getFormattedString(R.string.purchase_plan_change_success_weekly_description,
                                currentPlanTitle, formattedDate, newPlanTitle),
                            annotatedStrings = listOf(currentPlanTitle, formattedDate, newPlanTitle)
                        )
                    }
                }
            }

            else -> null
        }
    }

    /**
     * With Trial coupon info, info.duration picks the plural form and is also the first format
     * argument, followed by the plan title and the date. Any other info, null included, uses the
     * plain trial resource. Both cases use the billing-change title and annotate the plan title
     * and date.
     */
    private fun buildTrialDescription(
        info: MembershipCouponInfo?,
        planTitle: String,
        dateText: String
    ): PaymentSuccessDescription {
        return if (info is MembershipCouponInfo.Trial) {
            val description = resourceProvider.getQuantityString(
                R.plurals.purchase_membership_success_trial,
                info.duration,
                info.duration,
                planTitle,
                dateText
            )
            PaymentSuccessDescription(
                title = resourceProvider.getString(R.string.purchase_billing_change_title),
                description = description,
                annotatedStrings = listOf(planTitle, dateText)
            )
        } else PaymentSuccessDescription(
            title = resourceProvider.getString(R.string.purchase_billing_change_title),
            description = resourceProvider.getFormattedString(R.string.purchase_membership_success_description_trial,
                planTitle, dateText),
            annotatedStrings = listOf(planTitle, dateText)
        )
    }

    /**
     * The when has no else, so every PaymentMode must be handled here. UseVoucher reuses the
     * ChangePlan text, so both flows show identical descriptions for the same inputs.
     */
    fun getPaymentDescription(
        type: MembershipPaymentType,
        planTitle: String,
        plan: UserMembershipPlan?,
        paymentMode: PaymentMode
    ): String {
        return when (paymentMode) {
            is PaymentMode.Buy -> {
                buildBuyTitle(
                    paymentType = type,
                    planTitle = planTitle
                )
            }

            is PaymentMode.ChangeBilling -> {
                buildChangeBillingText(
                    type = type,
                    planTitle = planTitle,
                    plan = plan
                )
            }

            is PaymentMode.ChangePlan -> {
                buildChangePlanText(
                    type = type,
                    planTitle = planTitle,
                    plan = plan
                )
            }

            is PaymentMode.UseVoucher -> {
                buildChangePlanText(type, planTitle, plan)
            }
        }
    }

    /**
     * Each paid type gets its own buy text with planTitle; Free, the only type left for else,
     * returns an empty string.
     */
    private fun buildBuyTitle(paymentType: MembershipPaymentType, planTitle: String) = when (paymentType) {
        MembershipPaymentType.Annual -> {
            resourceProvider.getFormattedString(R.string.purchase_membership_change_plan_annual, planTitle)
        }

        MembershipPaymentType.Monthly -> {
            resourceProvider.getFormattedString(R.string.purchase_membership_change_plan_monthly, planTitle)
        }

        MembershipPaymentType.Weekly -> {
            resourceProvider.getFormattedString(R.string.purchase_membership_change_plan_weekly, planTitle)
        }

        else -> {
            ""
        }
    }

    /**
     * isSameBilling compares the requested type with the plan's current membershipPaymentType, and
     * a null plan never matches. Same billing passes only planTitle; different billing passes the
     * formatted validTo before planTitle. Example: a Monthly plan switching to Annual uses the
     * annual different-plans resource. Free returns an empty string.
     */
    private fun buildChangeBillingText(
        type: MembershipPaymentType,
        planTitle: String,
        plan: UserMembershipPlan?
    ): String {
        val validTo = plan?.validToDate?.let { DateFormats.membership.format(it) }
            .orEmpty()
        val isSameBilling = type == plan?.membershipPaymentType
        return when (type) {
            MembershipPaymentType.Annual -> if (isSameBilling) {
                resourceProvider.getFormattedString(R.string.paired_plan_same_billing_bought_different_plans_plural, planTitle)
            } else {
                resourceProvider.getFormattedString(R.string.paired_plan_same_billing_bought_different_plans_plural_annual_description,
                    validTo, planTitle)
            }

            MembershipPaymentType.Monthly -> if (isSameBilling) {
                resourceProvider.getFormattedString(R.string.paired_plan_same_billing_monthly_purchase_plural,
                    planTitle)
            } else resourceProvider.getFormattedString(R.string.paired_plan_same_billing_bought_different_plans_plural_monthly_description,
                validTo, planTitle)

            MembershipPaymentType.Weekly -> if (isSameBilling) {
                resourceProvider.getFormattedString(R.string.paired_plan_same_billing_weekly_purchase_plural,
                    planTitle)
            } else resourceProvider.getFormattedString(R.string.paired_plan_same_billing_bought_different_plans_plural_weekly_description,
                validTo, planTitle)

            else -> ""
        }
    }

    /**
     * Uses the different-billing resources of buildChangeBillingText, with validTo then planTitle,
     * whatever the plan's current billing; Free returns an empty string.
     */
    private fun buildChangePlanText(
        type: MembershipPaymentType,
        planTitle: String,
        plan: UserMembershipPlan?
    ): String {
        val validTo = plan?.validToDate?.let { DateFormats.membership.format(it) }
            .orEmpty()
        return when (type) {
            MembershipPaymentType.Annual -> {
                resourceProvider.getFormattedString(R.string.paired_plan_same_billing_bought_different_plans_plural_annual_description,
                    validTo, planTitle)
            }

            MembershipPaymentType.Monthly -> {
                resourceProvider.getFormattedString(R.string.paired_plan_same_billing_bought_different_plans_plural_monthly_description,
                    validTo, planTitle)
            }

            MembershipPaymentType.Weekly -> {
                resourceProvider.getFormattedString(R.string.paired_plan_same_billing_bought_different_plans_plural_weekly_description,
                    validTo, planTitle)
            }

            else -> ""
        }
    }
}
