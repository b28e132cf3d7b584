/*
 * Uploads the photo file, then assigns the GUID it returns as the profile picture. The order is
 * fixed because the assignment needs the GUID from the upload.
 */
package myaccount

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import java.io.File

class UpdateProfilePictureUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<File, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(photo: File) {
        // A null GUID throws IllegalStateException, so assignProfilePicture is never reached after
        // an upload that returned no id.
        val otpGuid = profileRepository.uploadPhoto(photoFile = photo) ?: error("Picture GUID can not be null")
        profileRepository.assignProfilePicture(guid = otpGuid)
    }
}
