/*
 * Holds the UI state for the rate screen: a loading flag, the selected screen type, a pending view
 * action, the car, membership flags, short- and long-term rate lists, promo texts and paging
 * position. The plain vals in the body are computed once when the object is built, so each copy()
 * computes them again from the new constructor values. The two getters combine those flags into
 * long-term visibility rules.
 */
package app.obtetia.state

import util.BooleanUtils.isTrue
import app.membership3.MembershipPromo
import app.pricing.LongTermOfferItem
import app.pricing.RateItem
import app.pricing.RateOption
import app.pricing.ShortTermRates
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.features.obtetia.main.presentation.RateScreenType
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.model.Car

data class ObteTiaViewState(
    val inProgress: Boolean = false,
    val currentScreenType: RateScreenType = RateScreenType.ShortTerm,
    val viewAction: ViewAction? = null,
    val car: Car? = null,
    // Membership
    val isMembershipAvailable: Boolean = false,
    val hasMembershipPlan: Boolean = false,
    val planSupportsExclusiveCars: Boolean = false,
    // Rates
    val standardShortTermRateItems: List<RateItem> = emptyList(),
    val membershipShortTermRateItems: List<RateItem> = emptyList(),
    val shortTermRates: ShortTermRates? = null,
    val shortTermExtraFees: List<RateOption> = emptyList(),
    val longTermOffers: List<LongTermOfferItem> = emptyList(),
    val longTermRateItems: List<LongTermRateItem> = emptyList(),
    val obteTiaPromoTextBefore: String = "",
    val obteTiaPromoTextAfter: String = "",
    val currentPagePosition: Int = 0,
    val showLongTermBulletsContainer: Boolean = false,
    val mode: ObteTiaMode = ObteTiaMode.Standard,
    val pendingLongTermOfferId: Long? = null,
    val specialPaymentCondition: SpecialPaymentCondition = SpecialPaymentCondition.None,
    val membershipPromo: MembershipPromo? = null,
    val hasMaasPlan: Boolean = false
) {
    /**
     * Long-term needs membership to be available and a mode other than SwitchToLongTermReservation
     * or LeaseExtension, so Standard mode with membership available gives true.
     */
    val canShowLongTerm: Boolean = mode != ObteTiaMode.SwitchToLongTermReservation && mode != ObteTiaMode.LeaseExtension && isMembershipAvailable
    val exclusive: Boolean = isTrue(car?.model?.exclusive)
    val hasMembershipExclusive: Boolean = hasMembershipPlan && planSupportsExclusiveCars
    val hasLongTermTrips: Boolean = isTrue(car?.model?.longTermTrips?.isNotEmpty())
    /**
     * The prompt shows for exclusive cars even when membership is available and the user already
     * has a plan.
     */
    val showMembershipPrompt: Boolean = !isMembershipAvailable || exclusive
    val modelTitle: String = car?.model?.title ?: ""

    /**
     * For example, an exclusive car with long-term allowed and a plan without exclusive support
     * gives true; a plan that supports exclusive cars gives false.
     */
    val isLongTermVisible: Boolean
        get() = exclusive && canShowLongTerm && !hasMembershipExclusive

    /**
     * This can never be true at the same time as isLongTermVisible, because that getter requires
     * an exclusive car and this one requires a non-exclusive car.
     */
    val isLongTermWithoutMembership: Boolean
        get() = canShowLongTerm && !hasMembershipPlan && !exclusive

}
