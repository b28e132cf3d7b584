package app.usecase

import dispatch.AppDispatcher
import app.api.SparkApi
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase

class UpdateProfileUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: AppDispatcher,
    private val appService: SparkApi,
    private val profileRepository: ProfileRepository
): SuspendUseCase(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(input: Any?) {
        // The input is taken as the card id; a non-String input throws before any network call.
        updateProfile(input as String)
    }

    protected suspend fun updateProfile(cardId:String){
        // Unpaid payments are settled first so the refreshed profile reflects the settled state.
        appService.settleUnpaidPayments(cardId = cardId)
        profileRepository.refreshProfile()
    }
}
