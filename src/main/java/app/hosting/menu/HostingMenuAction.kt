package app.hosting.menu

/** Where the hosting menu goes next (HostingMenuScreen maps each to one screen). */
sealed interface HostingMenuAction {
    /** Host details. */
    object NavigateToCarDetails : HostingMenuAction

    /** Invoices. */
    object NavigateToVisibility : HostingMenuAction

    /** Revenue. */
    object NavigateToMyMembership : HostingMenuAction

    /** My cars. */
    object NavigateToAddCard : HostingMenuAction

    /** Trips. */
    object NavigateToPaidPlan : HostingMenuAction

    /** The P2P help page. */
    data class OpenWebView(val url: String, val title: String) : HostingMenuAction

    /** The side menu. */
    object NavigateBack : HostingMenuAction

    /** Registering a new car. */
    object SecondaryNavigation : HostingMenuAction
}

sealed interface HostingMenuDialog {
    object HelpUnavailable : HostingMenuDialog
}
