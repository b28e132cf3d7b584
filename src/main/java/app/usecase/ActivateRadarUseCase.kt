/*
 * Sends a radar activation request to the API and then refetches the profile. Both steps run in
 * doExecute through the SuspendUseCase base, which receives the dispatcher.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.ActivateRadarRequest
import settings2.ProfileRepository
import usecase2.SuspendUseCase

class ActivateRadarUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appService: ApiService,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<ActivateRadarRequest, Unit>(
    dispatcher,
    analytics,
    resourceProvider
) {

    override suspend fun doExecute(input: ActivateRadarRequest) {
        activate(input)
    }

    /**
     * Deactivation is not undone here; the request carries the caller's centre, radius and start
     * time unchanged.
     */
    protected suspend fun activate(input: ActivateRadarRequest) {
        appService.activateRadar(input)

        // The profile is refetched after the activate call so the stored profile reflects the
        // server's state. It is reached only if activateRadar returns without throwing.
        profileRepository.fetchProfileSuspend()
    }
}
