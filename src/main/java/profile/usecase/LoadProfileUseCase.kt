/*
 * Wraps profile loading as a SuspendUseCase that takes an Int and returns Any?. The dispatcher,
 * analytics and resource provider are passed straight to the base class.
 */
package profile.usecase

import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase

class LoadProfileUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : SuspendUseCase<Int, Any?>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: Int): Any? {
        return loadProfile(params)
    }

    /**
     * Returns the repository's getProfileOrFetch result unchanged.
     */
    protected suspend fun loadProfile(id: Int): Any? {
        return profileRepository.getProfileOrFetch()
    }
}
