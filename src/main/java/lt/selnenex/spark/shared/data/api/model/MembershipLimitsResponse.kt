/*
 * Holds the remaining and total free kilometre and minute allowances plus two exceeded flags, all
 * nullable.
 */
package lt.selnenex.spark.shared.data.api.model

data class MembershipLimitsResponse(
    val freeKmRemaining: Int?,
    val freeKmTotal: Int?,
    val freeMinRemaining: Int?,
    val freeMinTotal: Int?,
    val limitsExceeded: Boolean?,
    val a1LimitsExceeded: Boolean?
)
