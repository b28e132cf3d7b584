/*
 * Fetches one page of invoices from the profile repository. The dispatcher, analytics tracker and
 * resource provider go to SuspendUseCase, and doExecute only forwards the page number.
 */
package invoices.usecase

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.model.Invoice
import settings2.ProfileRepository
import usecase2.SuspendUseCase

/** One page of the user's invoices (pages count from 1). */
class LoadInvoicesUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<Int, List<Invoice>>(dispatcher, analytics, resourceProvider) {

    /**
     * params is the page number, passed through unchanged.
     */
    override suspend fun doExecute(params: Int): List<Invoice> =
        profileRepository.fetchInvoices(pageNumber = params)
}
