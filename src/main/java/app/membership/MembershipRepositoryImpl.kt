/*
 * Fetches membership billing, plans, promo and usage limits from the API service and maps the
 * nullable response models into domain models, filling empty strings, zeros or false where fields
 * are missing. Plans and the rates promo are cached in state flows that are exposed read-only.
 * fetchPlans is the only place either flow is written, so getPlans and getPlan serve from the
 * cache and call fetchPlans only when it cannot answer. Fetched limits are not cached here; they
 * are passed on to the shared limits holder.
 */
package app.membership

import api.ApiService
import app.membership2.MembershipLimitsHolder
import app.membership2.MembershipRepository
import app.membership3.MembershipBilling
import app.membership3.MembershipBillingData
import app.membership3.MembershipPlan
import app.membership3.MembershipPlanBenefit
import app.membership3.MembershipPlanPrice
import app.membership3.MembershipPlanStyle
import app.membership3.MembershipPromo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.features.membership.domain.model.MembershipPlanBenefitIcon
import lt.selnenex.spark.features.membership.domain.model.MembershipPlanType
import lt.selnenex.spark.shared.data.api.model.ActivateMembershipRequest
import lt.selnenex.spark.shared.data.api.model.MembershipBillingResponse
import lt.selnenex.spark.shared.data.api.model.MembershipBillingResponse.BillingEntryResponse
import lt.selnenex.spark.shared.data.api.model.MembershipBillingResponse.BillingEntryResponse.PaymentMethodResponse
import lt.selnenex.spark.shared.data.api.model.MembershipLimitsResponse
import lt.selnenex.spark.shared.data.api.model.MembershipPlanResponse
import lt.selnenex.spark.shared.data.api.model.MembershipPlanResponse.PlanBenefitResponse
import lt.selnenex.spark.shared.data.api.model.MembershipPlanResponse.PlanPriceResponse
import lt.selnenex.spark.shared.data.api.model.MembershipPlanResponse.PlanStyleResponse
import lt.selnenex.spark.shared.data.api.model.MembershipPromoResponse
import lt.selnenex.spark.shared.data.model.AppCurrency
import lt.selnenex.spark.shared.data.model.CardOrigin
import lt.selnenex.spark.shared.data.model.CardType
import lt.selnenex.spark.shared.data.model.MembershipLimits

class MembershipRepositoryImpl(
    private val appService: ApiService,
    private val membershipLimitsHolder: MembershipLimitsHolder
) : MembershipRepository {

    /**
     * An empty list means no plans are loaded yet, and getPlans relies on that to decide whether
     * to fetch.
     */
    private val plans = MutableStateFlow(emptyList<MembershipPlan>())
    override val plansFlow = plans.asStateFlow()

    /**
     * Stays null until fetchPlans runs, and goes back to null on any fetch whose response has no
     * promo.
     */
    private val ratesPromo = MutableStateFlow<MembershipPromo?>(null)
    override val ratesPromoFlow = ratesPromo.asStateFlow()

    private fun PaymentMethodResponse.map() = MembershipBilling.PaymentMethod(
        cardType = CardType.fromValue(cardType),
        paymentMethodType = CardOrigin.fromValue(paymentMethodType),
        lastDigits = lastDigits ?: "",
        companyName = companyName ?: "",
    )

    /**
     * The API date is multiplied by 1000, so it is read as seconds and stored as milliseconds
     * (1700 becomes 1700000); a missing date gives 0.
     */
    private fun BillingEntryResponse.map() = MembershipBilling(
        title = title ?: "",
        paymentType = MembershipPaymentType.fromValue(paymentPlan),
        dateTimestamp = date?.times(1000) ?: 0L,
        amount = amount ?: 0.0,
        currency = AppCurrency.fromValue(currency),
        paymentMethod = paymentMethod?.map(),
        invoiceGenerated = invoiceGenerated ?: false,
        invoiceUrl = invoiceUrl ?: "",
        canGenerate = canGenerate ?: false,
        isCoupon = isCoupon ?: false
    )

    private fun MembershipBillingResponse.map() = MembershipBillingData(
        totalCount = totalEntries ?: 0,
        billings = entries?.map { it.map() } ?: emptyList()
    )

    /**
     * Benefits are filtered after mapping, so a benefit with a null description becomes "" and is
     * dropped. Prices are sorted on the raw nullable price before mapping, so null prices come
     * first and only then become 0.0.
     */
    private fun MembershipPlanResponse.map() = MembershipPlan(
        planId = id,
        title = title ?: "",
        type = MembershipPlanType.fromValue(type),
        termsUrl = termsUrl ?: "",
        currency = AppCurrency.fromValue(currency),
        exclusiveCar = exclusiveCar ?: false,
        benefits = benefits
            ?.map { it.map() }
            ?.filter { it.description.isNotEmpty() }
            ?: emptyList(),
        prices = prices
            ?.sortedWith(PlanPriceComparator())
            ?.map { it.map() }
            ?: emptyList(),
        style = style?.map(),
        exceptionsApply = exceptionsApply ?: false
    )

    private fun PlanBenefitResponse.map() = MembershipPlanBenefit(
        icon = MembershipPlanBenefitIcon.fromValue(icon),
        description = description ?: ""
    )

    private fun PlanPriceResponse.map() = MembershipPlanPrice(
        price = price ?: 0.0,
        paymentType = MembershipPaymentType.fromValue(paymentPlan),
        discount = discount ?: 0
    )

    private fun PlanStyleResponse.map() = MembershipPlanStyle(
        primaryColor = primary ?: "",
        secondaryColor = secondary ?: "",
        gradient = MembershipPlanStyle.Gradient(
            startColor = gradient?.from ?: "",
            endColor = gradient?.to ?: ""
        )
    )

    private fun MembershipPromoResponse.map() = MembershipPromo(
        title = header ?: "",
        subtitle = body ?: "",
        buttonText = callToAction ?: ""
    )

    /**
     * A missing a1LimitsExceeded is treated as exceeded (true), while a missing limitsExceeded is
     * treated as not exceeded (false).
     */
    private fun MembershipLimitsResponse.map() = MembershipLimits(
        kmRemaining = freeKmRemaining ?: 0,
        kmTotal = freeKmTotal ?: 0,
        minutesRemaining = freeMinRemaining ?: 0,
        minutesTotal = freeMinTotal ?: 0,
        limitsExceeded = limitsExceeded ?: false,
        a1LimitsExceeded = a1LimitsExceeded ?: true,
    )

    override suspend fun getBillings(page: Int) = appService.getMembershipBilling(page)
        .map()

    /**
     * Only an empty cache triggers a fetch, so if the server returns no plans, every call makes a
     * new request.
     */
    override suspend fun getPlans() = plans.value.ifEmpty {
        fetchPlans()
    }

    /**
     * Checks the cache first. On a miss it fetches once, which also refreshes the cache, and
     * throws IllegalStateException if the ID is still absent.
     */
    override suspend fun getPlan(planId: Long) = plans.value
        .find { it.planId == planId }
        ?: fetchPlans()
            .find { it.planId == planId }
        ?: throw IllegalStateException("No plan found with given ID")

    /**
     * The response is ignored and neither cached flow is refreshed, so callers must call
     * fetchPlans or fetchLimits to see the change.
     */
    override suspend fun activateMembership(paymentPlan: MembershipPaymentType, planId: Long) {
        appService.activateMembership(
            id = planId,
            body = ActivateMembershipRequest(
                paymentPlan = paymentPlan.value
            )
        )
    }

    /**
     * The promo is written before the plans are mapped, so if plan mapping throws, the promo is
     * already updated while the plans flow keeps its old list. Plans are published only as a
     * complete mapped list.
     */
    override suspend fun fetchPlans() = appService.getMembershipPlans().let {
        ratesPromo.value = it.ratesPromo?.map()
        it.memberships
            .map { plan -> plan.map() }
            .apply {
                plans.value = this
            }
    }

    /**
     * Pushes the limits to the shared holder before returning them, so holder observers and the
     * caller get the same value.
     */
    override suspend fun fetchLimits(): MembershipLimits {
        val limits = appService.getMembershipLimits().map()
        membershipLimitsHolder.update(limits)
        return limits
    }
}
