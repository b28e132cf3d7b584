/*
 * Sends the signup parameters to the registration repository, then judges success by the returned
 * result's validationFactor. A positive factor throws RegistrationError carrying
 * genericErrorMessage and the whole result. Otherwise the stored verification code is set to null
 * in the profile repository. Register must run first, because the clear depends on its outcome.
 */
package signup.usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.signup.domain.error.RegistrationError
import settings2.ProfileRepository
import app.registration.RegistrationRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class RegisterUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val signupRepository: RegistrationRepository,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<SignupCommand.Params, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: SignupCommand.Params) {
        val result = signupRepository.register(
            params.firstName,
            params.lastName,
            params.email.trim(),
            params.password,
            params.phoneNumber,
            params.phoneCodeId,
            params.personalCode,
            params.agreeMarketing,
            params.country,
            params.referralCode
        )
        // Zero or below counts as success; for example, a factor of 1 throws before the code is
        // touched.
        if (result.validationFactor > 0) {
            throw RegistrationError(genericErrorMessage, result)
        } else {
            // Clear verification code only after successful signup
            profileRepository.setVerificationCode(null)
        }

    }
}
