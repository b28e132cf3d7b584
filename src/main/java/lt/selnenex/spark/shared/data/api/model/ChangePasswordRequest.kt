/*
 * Carries the new password together with the current password in one request.
 */
package lt.selnenex.spark.shared.data.api.model

data class ChangePasswordRequest(
    val newPassword: String,
    val currentPassword: String
)
