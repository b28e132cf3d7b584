/*
 * Holds the promo's header, body and call-to-action text, and any of these may be absent.
 */
package lt.selnenex.spark.shared.data.api.model

data class MembershipPromoResponse(
    val header: String?,
    val body: String?,
    val callToAction: String?
)
