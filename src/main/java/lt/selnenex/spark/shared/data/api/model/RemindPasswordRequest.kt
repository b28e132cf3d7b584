/*
 * Carries the email address of a password reminder request.
 */
package lt.selnenex.spark.shared.data.api.model

data class RemindPasswordRequest(
    val email: String
)
