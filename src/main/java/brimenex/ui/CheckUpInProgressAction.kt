package brimenex.ui

/** Where the check-up-in-progress screen goes when closed. */
sealed interface CheckUpInProgressAction

object NavigateMainAction : CheckUpInProgressAction

object NavigateBackAction : CheckUpInProgressAction
