/*
 * Carries a push token to send; type defaults to "Android" unless the caller passes another value.
 */
package lt.selnenex.spark.shared.data.api.model

data class NotificationTokenRequest(
    val token: String,
    val type: String = "Android"
)
