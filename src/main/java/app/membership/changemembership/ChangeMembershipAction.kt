package app.membership.changemembership

/**
 * One-off actions the change-plan screen hands to its fragment.
 */
sealed interface ChangeMembershipAction

data object NavigateBackEvent : ChangeMembershipAction

data object RefreshEvent : ChangeMembershipAction

data class ShowPlanInfoEvent(val planUrl: String) : ChangeMembershipAction

/**
 * Dialogs the change-plan screen shows over its list.
 */
sealed interface ChangeMembershipDialog {
    data class ShowErrorEvent(val message: String) : ChangeMembershipDialog

    data object NoPlanInfoEvent : ChangeMembershipDialog
}
