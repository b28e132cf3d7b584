/*
 * Sealed profile-load result; its one Result case holds the profile and optional photo URL.
 */
package app.profile2

import com.bumptech.glide.load.model.GlideUrl as Url
import lt.selnenex.spark.shared.data.api.model.Profile

sealed class ProfileResult{
    data class Result(
        val profile: Profile,
        val profilePhotoUrl: Url?,
    ): ProfileResult()
}
