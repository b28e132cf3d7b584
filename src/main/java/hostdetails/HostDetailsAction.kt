package hostdetails

/** A one-shot request of the host details screen. */
sealed interface HostDetailsAction

/** The account number was copied: say so. */
object ShowCopyMessage : HostDetailsAction

/** Opens the host agreement page. */
data class ShowAgreement(val url: String, val title: String) : HostDetailsAction

sealed interface HostDetailsDialog

data class DialogEvent(val message: String) : HostDetailsDialog

/** The agreement has no address. */
object ErrorDialog : HostDetailsDialog
