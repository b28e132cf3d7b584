package app.membership.ui

/** Opens the plan's terms and conditions page. */
data class TortaZaAction(val url: String) : MyMembershipAction

/** Opens the membership management screen. */
data object ShowLoadingEvent : MyMembershipAction
