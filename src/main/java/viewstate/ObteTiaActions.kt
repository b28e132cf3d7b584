package viewstate

import app.obtetia.state.ViewAction

/** Leaves the car rates screen. */
object MyMembershipAction : ViewAction

/** Opens the membership screen, where a plan for exclusive cars can be chosen. */
object OpenExclusiveCarInfoAction : ViewAction

/** Opens the MaaS FAQ page in the web view dialog. */
data class OpenMaasFaqAction(val url: String, val title: String) : ViewAction

/** Shows [message] in a dialog. */
data class ShowErrorAction(val message: String) : ViewAction
