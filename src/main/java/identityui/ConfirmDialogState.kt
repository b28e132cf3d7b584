package identityui

/**
 * The identity confirmation screen: the login token and the masked contacts the code can be sent
 * to.
 */
data class ConfirmDialogState(
    val token: String,
    val phoneNumber: String,
    val email: String,
    val isLoading: Boolean = false,
) {
    val message: String get() = "$phoneNumber\n$email"

    val isButtonEnabled: Boolean get() = !isLoading
}
