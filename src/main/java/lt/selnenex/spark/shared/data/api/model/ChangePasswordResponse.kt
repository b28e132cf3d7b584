/*
 * Reply holding an integer for each password field rather than the passwords.
 */
package lt.selnenex.spark.shared.data.api.model

data class ChangePasswordResponse(
    val currentPassword: Int,
    val newPassword: Int
)
