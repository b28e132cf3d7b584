/*
 * Updates the user's profile through ProfileRepository and turns failures into UseCaseError
 * values. doExecute hands the params to updateProfile, which uploads and assigns any new photo,
 * sends the phone and address fields, throws on a result with invalid fields, then reloads the
 * profile. toErrorResult maps a ServerErrorException by its API error type, code and description,
 * and sends every other exception to the generic error.
 */
package app.profile2

import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.PhoneNumberVerificationRequiredApiError
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.data.model.error.PhoneConfirmationRequiredError
import lt.selnenex.spark.shared.data.model.error.UpdateProfileDataError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import usecase2.UseCaseResult

class UpdateProfileUseCase(
    dispatcher: CoroutineDispatcher,
    resourceProvider: ResourceProvider,
    analytics: AnalyticsTracker,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<UpdateProfileParams.Params, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: UpdateProfileParams.Params) {
        updateProfile(params)
    }

    /**
     * Only ServerErrorException gets a specific mapping; every other exception becomes
     * genericError.
     */
    protected override fun toErrorResult(e: Exception): UseCaseResult.Error {
        val useCaseError = when (e) {
            is ServerErrorException -> mapServerError(e)
            else -> genericError
        }
        return UseCaseResult.Error(useCaseError)
    }

    private fun mapServerError(error: ServerErrorException): UseCaseError {
        val apiError = error.apiError
        // A verification-required error keeps its expiresIn and falls back to the raw error text
        // when errorDescription is null.
        return when (apiError) {
            is PhoneNumberVerificationRequiredApiError -> PhoneConfirmationRequiredError(
                errorMessage = apiError.errorDescription ?: apiError.error,
                expiresIn = apiError.expiresIn
            )
            else -> {
                val code = apiError.code
                val errorDescription = apiError.errorDescription
                // Codes 221002 and 221005 map to CoolDownError and InvalidTokenError, each using
                // the description or else the raw error string.
                when (code) {
                    221002 -> CoolDownError(
                        errorMessage = errorDescription ?: apiError.error
                    )
                    221005 -> InvalidTokenError(
                        errorMessage = errorDescription ?: apiError.error
                    )
                    else -> {
                        // Other codes use the description as the message when present; only a null
                        // description goes to mapApiError.
                        errorDescription?.let {
                            UseCaseError(it)
                        } ?: mapApiError(apiError)
                    }
                }
            }
        }
    }

    /**
     * The photo is uploaded and its GUID passed to assignProfilePicture before the profile fields are sent.
     * A null GUID throws, so the fields are never updated.
     */
    protected suspend fun updateProfile(params: UpdateProfileParams.Params) {
        params.newProfilePicture?.let { newProfilePictureFile ->
            val photoGuid = profileRepository.uploadPhoto(newProfilePictureFile)
                ?: throw IllegalStateException("Picture GUID can not be null")
            profileRepository.assignProfilePicture(photoGuid)
        }
        profileRepository.updateProfileWithResult(
            params.phoneCodeId, params.phoneNumber, params.address
        ).let {
            // Any nonzero invalidFieldsCount throws UpdateProfileDataError carrying the whole
            // result, so loadProfile is skipped.
            if (it.invalidFieldsCount != 0) {
                throw UpdateProfileDataError(genericErrorMessage, it)
            }
        }
        // Reached only when the update reports no invalid fields.
        profileRepository.loadProfile()
    }
}
