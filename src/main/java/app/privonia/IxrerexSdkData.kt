package app.privonia

/**
 * Token and data center passed together to start a Ixrerex session.
 */
data class SdkCredentials(
    val token: String,
    val dataCenter: String,
)
