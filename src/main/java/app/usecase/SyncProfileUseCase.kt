/*
 * Calls the API's deactivateRadar and then refetches the profile so local profile data follows the
 * change. The fetch is reached only when the deactivate call returns without throwing.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

class SyncProfileUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appService: ApiService,
    private val profileRepository: ProfileRepository
) : NoArgSuspendUseCase<Unit>(
    dispatcher,
    analytics,
    resourceProvider
) {

    override suspend fun doExecute() {
        appService.deactivateRadar()

        profileRepository.fetchProfileSuspend()
    }
}
