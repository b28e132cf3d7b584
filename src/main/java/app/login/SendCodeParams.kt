package app.login

/**
 * Input for the password reminder: the e-mail it is sent to.
 */
data class SendCodeParams(
    val email: String,
)
