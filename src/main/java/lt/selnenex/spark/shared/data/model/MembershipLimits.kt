/*
 * Remaining and total kilometre and minute allowances, plus two separate exceeded flags.
 */
package lt.selnenex.spark.shared.data.model

data class MembershipLimits(
    val kmRemaining: Int,
    val kmTotal: Int,
    val minutesRemaining: Int,
    val minutesTotal: Int,
    val limitsExceeded: Boolean,
    val a1LimitsExceeded: Boolean
)
