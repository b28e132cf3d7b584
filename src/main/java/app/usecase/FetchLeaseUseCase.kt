/*
 * Refreshes the app state through the cars repository and returns its lease. Failures become error
 * results: server errors map to specific use-case errors, and every other exception maps to the
 * generic error.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.function.map.domain.exception.LongTermTripPaymentFailedError
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import usecase2.NoArgSuspendUseCase
import usecase2.UseCaseResult

class FetchLeaseUseCase(
    analytics: AnalyticsTracker,
    resourceProvider:ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val carsRepository: CarsRepository
):NoArgSuspendUseCase<Any?>(dispatcher, analytics, resourceProvider) {

    /**
     * The update is awaited before the read, so the lease is taken only after updateAppState has
     * returned.
     */
    override suspend fun doExecute(): Any? {
        carsRepository.updateAppState()
        val appState = carsRepository.getAppState()
        return appState.lease
    }

    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        return if(e is ServerErrorException) {
            UseCaseResult.Error(e.toUseCaseError())
        } else {
            UseCaseResult.Error(genericError)
        }
    }

    /**
     * Code 40700 becomes a LongTermTripPaymentFailedError, which falls back to the error field
     * when the description is null. Other codes use the description if present, and otherwise use
     * mapApiError.
     */
    private fun ServerErrorException.toUseCaseError(): UseCaseError {
        return if (apiError.code == 40700) {
            LongTermTripPaymentFailedError(apiError.errorDescription ?: apiError.error)
        } else if (apiError.errorDescription != null) {
            UseCaseError(apiError.errorDescription!!)
        } else {
            mapApiError(apiError)
        }
    }
}
