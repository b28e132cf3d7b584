/*
 * Sends a car damage report to the API as a suspend use case. doExecute hands the params to
 * reportCarDamage, which turns them into a ReportIncidentRequest and passes it to
 * appService.reportIncident. The dispatcher, analytics and resource provider go to the
 * SuspendUseCase base, and the result is Unit.
 */
package app.report

import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.ReportIncidentRequest
import usecase2.SuspendUseCase
import app.util.ResourceProvider

// The damage type is the params' damageName ("Cosmetic" unless the caller names another).
class ReportCarDamageUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appService: ApiService,
) : SuspendUseCase<ReportCarDamageUseCaseParams, Unit>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute(params: ReportCarDamageUseCaseParams) {
        reportCarDamage(params)
    }

    protected suspend fun reportCarDamage(params: ReportCarDamageUseCaseParams) {
        // The field names change here: description becomes problem and photoIds becomes
        // photoGuids.
        val request = ReportIncidentRequest(
            name = params.damageName,
            plateNumber = params.plateNumber,
            problem = params.description,
            photoGuids = params.photoIds
        )
        // A failure from reportIncident is not caught here.
        appService.reportIncident(request)
    }
}
