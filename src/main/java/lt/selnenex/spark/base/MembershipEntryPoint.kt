/*
 * Identifies where a membership screen was opened from. Each variant carries an overridable
 * default source string, and RatesUpgrade alone adds exclusiveCar, which logOpenMyMembership
 * includes in its bundle.
 */
package lt.selnenex.spark.base

sealed class MembershipEntryPoint {
    abstract val source: String
    data class Menu(override val source: String = "menu"): MembershipEntryPoint()
    data class Deeplink(override val source: String = "deeplink"): MembershipEntryPoint()
    data class MyAccount(override val source: String = "myAccount"): MembershipEntryPoint()
    data class NotificationPopup(override val source: String = "notification"): MembershipEntryPoint()
    /**
     * Being data classes, two entry points with equal fields compare equal.
     */
    data class RatesUpgrade(override val source: String = "ratesUpgrade", val exclusiveCar: Boolean = false): MembershipEntryPoint()
    data class ReserveExclusiveCar(override val source: String = "reserveExclusiveCar"): MembershipEntryPoint()
}
