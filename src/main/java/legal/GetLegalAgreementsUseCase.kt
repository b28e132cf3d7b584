/*
 * Loads the legal agreements that apply to the user's current country and maps them for display.
 */
package legal

import api.ApiService
import app.util.ResourceProvider
import data.mapper.AgreementMapper
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.model.Agreement
import usecase2.NoArgSuspendUseCase

/** The legal agreements of the user's current country. */
class GetLegalAgreementsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService,
    private val agreementMapper: AgreementMapper,
) : NoArgSuspendUseCase<List<Agreement>>(dispatcher, analytics, resourceProvider) {

    /**
     * The calls run in order: the profile is fetched first because its currentCountry selects
     * which agreements to request. The response is then mapped. An exception from either call
     * leaves doExecute.
     */
    override suspend fun doExecute(): List<Agreement> =
        agreementMapper.mapAgreements(appService.getAgreements(appService.fetchProfile().currentCountry))
}
