package app.map.state

import lt.selnenex.spark.features.daldelor.DaldeLorNudge

/**
 * A map event that opens another screen: the MFA nudge at app open, with the nudge it shows.
 */
sealed interface NavigationEvent : MembershipEvent {
    val destination: DaldeLorNudge

    data class OnOpenNudgeScreen(override val destination: DaldeLorNudge) : NavigationEvent
}
