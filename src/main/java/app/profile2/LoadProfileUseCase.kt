/*
 * Loads the current profile once and pairs it with a Glide URL for its photo that carries the
 * stored auth header. Both are returned as a ProfileResult.Result, while dispatching and analytics
 * stay with the NoArgSuspendUseCase base.
 */
package app.profile2

import app.util.ImageUrlFactory
import app.util.ResourceProvider
import app.util.filterAndUnwrap
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

class LoadProfileUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
    private val appSettingsRepository: AppSettingsRepository
) : NoArgSuspendUseCase<ProfileResult>(dispatcher, analytics, resourceProvider){

    override suspend fun doExecute(): ProfileResult {
        // Takes the first value the observable emits after filterAndUnwrap, blocking the calling
        // thread until one arrives.
        val profile = profileRepository.getProfileObservable().filterAndUnwrap().blockingFirst()
        // A profile with no photoUrl yields a null profilePhotoUrl, and a missing auth response
        // passes a null token.
        return ProfileResult.Result(
            profile = profile,
            profilePhotoUrl = profile.photoUrl?.let { photoUrl ->
                ImageUrlFactory.createGlideUrl(
                    imageUrl = photoUrl,
                    token = appSettingsRepository.authResponse?.authHeader
                )
            }
        )
    }
}
