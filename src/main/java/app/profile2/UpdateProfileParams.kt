/*
 * Input for a profile update; a null newProfilePicture skips the photo upload.
 */
package app.profile2

import java.io.File

sealed class UpdateProfileParams{
    data class Params(
        val phoneCodeId: Long,
        val phoneNumber: String,
        val address: String,
        val newProfilePicture: File?
    ): UpdateProfileParams()
}
