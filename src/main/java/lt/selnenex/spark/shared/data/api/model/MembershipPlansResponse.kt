/*
 * Wraps the plan list with an optional promo; the list itself is never null, though it may be
 * empty.
 */
package lt.selnenex.spark.shared.data.api.model

data class MembershipPlansResponse(
    val memberships: List<MembershipPlanResponse>,
    val ratesPromo: MembershipPromoResponse?
)
