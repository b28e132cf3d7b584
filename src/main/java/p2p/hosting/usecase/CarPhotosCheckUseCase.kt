/*
 * Asks the repository to check a car's photos by car id and turns failures into use-case errors;
 * the result is Unit. A server error with the photos-required code becomes a
 * CarPhotosRequiredError. Other server errors use their description or mapApiError, and any other
 * exception becomes genericError.
 */
package p2p.hosting.usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.p2p.hosting.cardetails.domain.model.CarPhotosRequiredError
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import p2p.host.P2pHostRepository
import usecase2.SuspendUseCase
import usecase2.UseCaseResult
import app.util.ResourceProvider

class CarPhotosCheckUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val p2pHostRepository: P2pHostRepository
) : SuspendUseCase<Int, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: Int) = checkCarPhotos(params)

    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        val mapped = when (e) {
            is ServerErrorException -> toUseCaseError(e)
            else -> genericError
        }
        return UseCaseResult.Error(mapped)
    }

    private fun toUseCaseError(e: ServerErrorException): UseCaseError {
        // 235009: the server requires car photos first
        return if (e.apiError.code == 235009) {
            // The message falls back to the raw error field when the server sends no description.
            CarPhotosRequiredError(e.apiError.errorDescription ?: e.apiError.error)
        } else {
            // A server-supplied description takes priority, and mapApiError is used only when it
            // is null.
            e.apiError.errorDescription?.let { UseCaseError(it) }
                ?: mapApiError(e.apiError)
        }
    }

    protected suspend fun checkCarPhotos(carId: Int) {
        p2pHostRepository.checkCarPhotos(carId)
    }
}
