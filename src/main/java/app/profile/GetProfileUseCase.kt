/*
 * Fetches the current profile through the profile repository as a suspend use case with untyped
 * input and output.
 */
package app.profile

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class GetProfileUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<Any, Any?>(
    dispatcher,
    analytics,
    resourceProvider
) {

    /**
     * The param must be an Int; any other type throws ClassCastException before the repository is
     * called.
     */
    override suspend fun doExecute(param: Any): Any? = loadProfile(param as Int)

    private suspend fun loadProfile(userId: Int) = profileRepository.getProfileOrFetch()
}
