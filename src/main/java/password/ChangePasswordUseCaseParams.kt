/*
 * Holds the current password and the new password for a single change request.
 */
package password

data class ChangePasswordUseCaseParams(
        val oldPassword: String,
        val newPassword: String
)
