/*
 * Fetches the agreement list for a string parameter by delegating to the registration repository,
 * inside the SuspendUseCase base, which receives the dispatcher, analytics tracker and resource
 * provider.
 */
package signup.usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import app.registration.RegistrationRepository
import lt.selnenex.spark.shared.data.model.Agreement
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class GetAgreementsUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val signupRepository: RegistrationRepository,
) : SuspendUseCase<String, List<Agreement>>(dispatcher, analytics, resourceProvider) {

    /**
     * The parameter is passed on unchanged, and the repository's list is returned as is.
     */
    override suspend fun doExecute(params: String): List<Agreement> = signupRepository.getAgreements(params)
}
