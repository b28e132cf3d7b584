package app.profile

import dispatch.AppDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import util.ResourceProvider

class GetProfileUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: AppDispatcher,
    private val profileRepository: ProfileRepository
) : SuspendUseCase(
    dispatcher,
    analytics,
    resourceProvider
) {

    /**
     * The param must be an Int user id; any other type fails the cast with a ClassCastException
     * before the repository is called.
     */
    override suspend fun doExecute(param: Any): Any? = loadProfile(param as Int)

    private suspend fun loadProfile(userId: Int) = profileRepository.getProfile(userId)
}
