/*
 * A no-argument use case that asks ProfileRepository to resend the SMS code. It wraps the result
 * in ResendSmsCodeUseCaseResult, which is imported under the alias VerifySmsCodeResult. It also
 * maps a server error's API code to a specific UseCaseError.
 */
package usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import usecase2.UseCaseResult
import app.util.ResourceProvider
import usecase.ResendSmsCodeUseCaseResult as VerifySmsCodeResult

class SendSmsCodeUseCase (
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository
) : NoArgSuspendUseCase<VerifySmsCodeResult>(
    dispatcher,
    analytics,
    resourceProvider
){
    override suspend fun doExecute(): VerifySmsCodeResult {

        return VerifySmsCodeResult(
            profileRepository.resendOtp()
        )
    }

    /**
     * A ServerErrorException is sorted by its API code in toUseCaseError. Every other exception
     * becomes genericError.
     */
    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        val error = when (e) {
            is ServerErrorException -> toUseCaseError(e)
            else -> genericError
        }
        return UseCaseResult.Error(error)
    }

    /**
     * For codes 221002 and 221005, the message is errorDescription when it is present and the raw
     * error field otherwise. The message is then wrapped in CoolDownError or InvalidTokenError.
     */
    private fun toUseCaseError(e: ServerErrorException) : UseCaseError {
        return when (e.apiError.code) {
            221002 -> {
                // Resend cool-down
                val msg = e.apiError.errorDescription ?: e.apiError.error
                CoolDownError(msg)
            }
            221005 -> {
                // Invalid token
                val msg = e.apiError.errorDescription ?: e.apiError.error
                InvalidTokenError(msg)
            }
            else -> {
                // For an unlisted code with a description, the server text is shown as a plain
                // UseCaseError. Only when the description is missing does mapApiError build the
                // error.
                e.apiError.errorDescription
                    ?.let { UseCaseError(it) }
                    ?: mapApiError(e.apiError)
            }
        }
    }
}
