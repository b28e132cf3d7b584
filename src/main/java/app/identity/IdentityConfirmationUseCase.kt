/*
 * Confirms an identity by passing the token from ConfirmationParams to the identity repository and
 * wrapping the returned expiresIn in a ConfirmationResult. Failures become a UseCaseResult.Error
 * through toErrorResult. A ServerErrorException goes through toUseCaseError, which reads the
 * exception's apiError. Any other exception becomes the inherited genericError.
 */
package app.identity

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import identityconfirmation.IdentityRepository
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import usecase2.SuspendUseCase
import usecase2.UseCaseResult

class IdentityConfirmationUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val identityConfirmationRepository: IdentityRepository,
) : SuspendUseCase<IdentityConfirmationModel.ConfirmationParams, IdentityConfirmationModel.ConfirmationResult>(
        dispatcher,
        analytics,
        resourceProvider,
    ) {
    override suspend fun doExecute(params: IdentityConfirmationModel.ConfirmationParams): IdentityConfirmationModel.ConfirmationResult = confirmIdentity(params)

    /**
     * Overrides the base mapping so that only ServerErrorException has its API error inspected,
     * and every other exception type ends up as genericError.
     */
    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        val error =
            when (e) {
                is ServerErrorException -> toUseCaseError(e)
                else -> genericError
            }
        return UseCaseResult.Error(error)
    }

    protected suspend fun confirmIdentity(params: IdentityConfirmationModel.ConfirmationParams): IdentityConfirmationModel.ConfirmationResult {
        val result = identityConfirmationRepository.confirmIdentity(params.token)
        return IdentityConfirmationModel.ConfirmationResult(
            expiresIn = result.expiresIn,
        )
    }

    // Server error codes 221002 and 221005 map to cool-down and invalid-token errors
    private fun toUseCaseError(e: ServerErrorException): UseCaseError =
        with(e.apiError) {
            // Both special codes use errorDescription and fall back to error when it is null. For
            // any other code, a non-null errorDescription becomes a plain UseCaseError, and
            // otherwise the whole API error object is handed to mapApiError.
            when (code) {
                221002 ->
                    CoolDownError(errorDescription ?: error)
                221005 ->
                    InvalidTokenError(errorDescription ?: error)
                else ->
                    errorDescription?.let { UseCaseError(it) } ?: mapApiError(this)
            }
        }
}
