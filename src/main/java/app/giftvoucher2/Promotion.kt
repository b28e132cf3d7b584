/*
 * Models promotions as a closed hierarchy: a plain message promo, or a membership promo that is
 * either a discount carrying an amount or a trial carrying timeline entries. Both levels are
 * sealed, so a when over them can be exhaustive without else.
 */
package app.giftvoucher2

import lt.selnenex.spark.features.menu.cylezo.domain.model.PlanType

sealed interface Promotion {

    /**
     * Subclasses override every open property with the same value they pass to this constructor.
     */
    sealed class MembershipPromo(
        open val code: String,
        open val promoHeading: String,
        open val planType: PlanType,
        open val duration: Int,
        open val autoRenews: Boolean,
    ) : Promotion {
        /**
         * Goes through the overridden autoRenews getter, so it reports the subclass's value.
         */
        val isAutoRenews: Boolean get() = autoRenews


        data class MembershipDiscount(
            override val code: String,
            override val promoHeading: String,
            override val planType: PlanType,
            override val duration: Int,
            override val autoRenews: Boolean,
            val discountedAmount: Double,
        ) : MembershipPromo(code, promoHeading, planType, duration, autoRenews)

        data class MembershipTrial(
            override val code: String,
            override val promoHeading: String,
            override val planType: PlanType,
            override val duration: Int,
            override val autoRenews: Boolean,
            val timeline: List<Timeline>,
        ) : MembershipPromo(code, promoHeading, planType, duration, autoRenews)
    }

    data class RegularPromo(
        val message: String,
    ) : Promotion

}
