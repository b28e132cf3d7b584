package app.membership3

/**
 * A plan's colours, as hex strings.
 */
data class MembershipPlanStyle(
    val primaryColor: String,
    val secondaryColor: String,
    val gradient: Gradient,
) {
    data class Gradient(
        val startColor: String,
        val endColor: String,
    )
}
