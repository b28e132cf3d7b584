/*
 * Sends a service notification for a car as a suspend use case. doExecute forwards the params to
 * reportServiceNotification, which calls appService.reportServiceNotification with named
 * arguments. It is set up the same way as the car damage report, and its result is Unit.
 */
package app.report

import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class ReportServiceNotificationUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appService: ApiService,
) : SuspendUseCase<ReportServiceNotificationUseCaseParams, Unit>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute(params: ReportServiceNotificationUseCaseParams) {
        reportServiceNotification(params)
    }

    /**
     * A null reason is passed to the API as it is.
     */
    protected suspend fun reportServiceNotification(params: ReportServiceNotificationUseCaseParams) {
        // The first parameter is left at its default value.
        appService.reportServiceNotification(name = params.name, plateNumber = params.plateNumber, reason = params.reason)
    }
}
