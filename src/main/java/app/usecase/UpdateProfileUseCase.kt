/*
 * Settles unpaid payments for a card through the API service, then reloads the profile through the
 * profile repository.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase

class UpdateProfileUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appService: ApiService,
    private val profileRepository: ProfileRepository
): SuspendUseCase<Any?, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(input: Any?) {
        updateProfile(input as String)
    }

    /**
     * loadProfile runs only after settleUnpaidPayments returns; if the API call throws, the
     * profile is not reloaded.
     */
    protected suspend fun updateProfile(cardId:String){
        appService.settleUnpaidPayments(cardId = cardId)
        profileRepository.loadProfile()
    }
}
