package app.p2p.revenue

/** A one-shot request of the revenue screen. */
sealed interface HostingRevenueAction

/** Shows where and when the revenue is paid out. */
object HostingRevenueActions : HostingRevenueAction

sealed interface HostingRevenueDialog

data class ErrorMessage(val message: String) : HostingRevenueDialog
