package lt.selnenex.spark.shared.data.api.model

/**
 * The login token of a two-step login, for which the server sends the SMS code.
 */
data class ConfirmIdentityRequest(
    val token: String
)
