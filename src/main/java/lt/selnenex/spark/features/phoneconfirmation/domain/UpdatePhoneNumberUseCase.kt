/*
 * Saves a new phone code and number to the profile, refetches the profile, and maps failures to
 * use-case errors. doExecute runs under the SuspendUseCase base with the injected dispatcher.
 * toErrorResult inspects only ServerErrorException; every other exception becomes the generic
 * error.
 */
package lt.selnenex.spark.features.phoneconfirmation.domain

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.PhoneNumberVerificationRequiredApiError
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.data.model.error.PhoneConfirmationRequiredError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import usecase2.UseCaseResult
import app.util.ResourceProvider

class UpdatePhoneNumberUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<UpdatePhoneNumberUseCaseData.Params, Unit>(dispatcher, analytics, resourceProvider) {


    override suspend fun doExecute(params: UpdatePhoneNumberUseCaseData.Params) {
        // If this update throws, the refetch below is skipped.
        profileRepository.updateProfileData(params.phoneCodeId, params.phoneNumber)
        // The profile is refreshed on a best-effort basis; a failure here is ignored
        runCatching { profileRepository.fetchProfileSuspend() }
    }

    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        val error = if (e is ServerErrorException) {
            toUseCaseError(e)
        } else {
            genericError
        }

        return UseCaseResult.Error(error)
    }

    private fun toUseCaseError(exception: ServerErrorException): UseCaseError {
        val apiError = exception.apiError
        // A verification-required error keeps expiresIn alongside its message. In every branch,
        // the message prefers errorDescription and falls back to error.
        return when (apiError) {
            is PhoneNumberVerificationRequiredApiError -> PhoneConfirmationRequiredError(
                errorMessage = apiError.errorDescription ?: apiError.error,
                expiresIn = apiError.expiresIn
            )
            else -> when (apiError.code) {
                // Codes 221005 and 221002 become token and cool-down errors. Any other code uses
                // errorDescription as a plain UseCaseError, or mapApiError when errorDescription
                // is null.
                221005 -> InvalidTokenError(apiError.errorDescription ?: apiError.error)
                221002 -> CoolDownError(apiError.errorDescription ?: apiError.error)
                else -> apiError.errorDescription?.let { UseCaseError(it) } ?: mapApiError(
                    apiError
                )
            }
        }
    }

}
