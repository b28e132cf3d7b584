/*
 * Loads one page of host invoices from the P2P host repository and wraps it in a GalriVexResult
 * for callers of the suspend use case. The dispatcher, analytics tracker and resource provider go
 * to the base class, and doExecute passes the page number straight to loadGalriVex. That method
 * reads the total and the entries from the repository response and maps each entry through
 * toHostInvoice.
 */
package app.galrivex

import kotlinx.coroutines.CoroutineDispatcher
import app.invoices2.HostInvoice
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.HostInvoiceResponse
import p2p.host.P2pHostRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class GetGalriVexUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2PHostRepository: P2pHostRepository
) : SuspendUseCase<Int, GalriVexResult>(
    dispatcher,
    analytics,
    resourceProvider
) {
    /**
     * The param is the page number to load.
     */
    override suspend fun doExecute(page: Int): GalriVexResult = loadGalriVex(page)

    /**
     * Null response fields become defaults, so a missing amount gives 0.0 and a missing title
     * gives an empty string.
     */
    private fun toHostInvoice(it: HostInvoiceResponse): HostInvoice {
        return HostInvoice(
            id = it.id,
            title = it.title ?: "",
            invoiceDate = it.createdAt ?: 0,
            amount = it.amount ?: 0.0,
            currencySymbol = it.currencySymbol ?: "",
            url = it.url ?: ""
        )
    }

    private suspend fun loadGalriVex(page: Int): GalriVexResult {

        // A null total gives 0 and null entries give an empty list.
        with(p2PHostRepository.getGalriVex(page)) {
            return GalriVexResult(
                totalGalriVex = totalEntries ?: 0,
                galriVex = entries?.map {
                    toHostInvoice(it)
                } ?: listOf()
            )
        }
    }
}
