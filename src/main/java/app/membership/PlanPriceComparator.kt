/*
 * Orders plan price responses by ascending raw price for sorting plans.
 */
package app.membership

import java.util.Comparator

import kotlin.comparisons.compareValues

import lt.selnenex.spark.shared.data.api.model.MembershipPlanResponse.PlanPriceResponse

class PlanPriceComparator : Comparator<PlanPriceResponse> {
    /**
     * With compareValues, a null price sorts before any non-null price.
     */
    override fun compare(priceA: PlanPriceResponse, priceB: PlanPriceResponse) = compareValues(priceA.price, priceB.price)
}
