/*
 * Runs company creation as a suspending use case: doExecute passes the five Params fields to the
 * invoices repository and wraps the returned id in a Result. The dispatcher, analytics tracker and
 * resource provider go unchanged to the SuspendUseCase base.
 */
package company2

import kotlinx.coroutines.CoroutineDispatcher
import invoices.InvoicesRepository
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class GetCompanyCodeUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val invoicesRepository: InvoicesRepository,
) : SuspendUseCase<CreateCompanyContract.Params, CreateCompanyContract.Result>(
    dispatcher,
    analytics,
    resourceProvider,

) {

    override suspend fun doExecute(params: CreateCompanyContract.Params): CreateCompanyContract.Result {
        // The arguments are positional, so their order must match the parameter order of
        // createCompany.
        val companyId = invoicesRepository.createCompany(
            params.countryCode,
            params.name,
            params.code,
            params.address,
            params.vatCode
        )
        return CreateCompanyContract.Result(companyId)
    }
}
