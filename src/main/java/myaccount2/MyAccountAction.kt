/*
 * Holds one object for each place the my-account screen can go; only ErrorAction carries data.
 */
package myaccount2

/** Where the my-account screen goes, or what it shows. */
sealed interface MyAccountAction

data object AccountSecurityAction : MyAccountAction
data object CreditCardsAction : MyAccountAction
data object EnvironmentalImpactAction : MyAccountAction
data object InvoicesAction : MyAccountAction
data object LegalAction : MyAccountAction
data object LogoutAction : MyAccountAction
data object MembershipAction : MyAccountAction
data object MessagesAction : MyAccountAction
data object MyTripsAction : MyAccountAction
data object ProfileAction : MyAccountAction
data object SettingsAction : MyAccountAction
data object TripsAction : MyAccountAction
/**
 * The only action with a payload: message is the error text to show.
 */
data class ErrorAction(val message: String) : MyAccountAction
