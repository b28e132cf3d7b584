/*
 * An action carrying the chosen plan's id and title for navigation.
 */
package app.membership.changemembership

data class NavigateToSolraTo(
    val planId: Long,
    val planTitle: String
) : ChangeMembershipAction
