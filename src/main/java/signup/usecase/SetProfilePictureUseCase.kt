/*
 * Uploads raw image bytes through the profile repository, then assigns the returned GUID as the
 * profile picture. The two calls must run in that order, since the assignment needs the GUID that
 * the upload produces.
 */
package signup.usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class SetProfilePictureUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository
) :
    SuspendUseCase<ByteArray, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: ByteArray) {
        // A null GUID from the upload throws IllegalStateException, so assignProfilePicture never runs
        // without one.
        val pictureGuid = profileRepository.uploadPhotoBytes(params) ?: throw IllegalStateException("Picture GUID can not be null")
        profileRepository.assignProfilePicture(pictureGuid)
    }
}
