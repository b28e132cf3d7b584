package app.membership3

/**
 * The membership offer shown with the rates.
 */
data class MembershipPromo(
    val title: String,
    val subtitle: String,
    val buttonText: String,
)
