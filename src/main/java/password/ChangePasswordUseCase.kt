/*
 * Runs a password change as a suspend use case. The base class takes the dispatcher, the analytics
 * tracker and the resource provider, and doExecute hands each call to changePassword. That method
 * asks the profile repository to change the password and throws when the result reports any
 * rejected field.
 */
package password

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.menu.myaccount.changepassword.domain.ChangePasswordError
import lt.selnenex.spark.shared.data.model.ChangePasswordResult
import settings2.ProfileRepository
import usecase2.SuspendUseCase

class ChangePasswordUseCase(analytics: AnalyticsTracker, resourceProvider: ResourceProvider, private val dispatcher: CoroutineDispatcher, private val profileRepository: ProfileRepository) : SuspendUseCase<ChangePasswordUseCaseParams, Unit>(dispatcher, analytics, resourceProvider) {
    /**
     * Success returns Unit, and a rejected change reaches the caller as the exception thrown
     * below.
     */
    override suspend fun doExecute(params: ChangePasswordUseCaseParams) {
        changePassword(params)
    }

    protected suspend fun changePassword(params: ChangePasswordUseCaseParams) {
        val result: ChangePasswordResult = profileRepository.changePassword(params.oldPassword, params.newPassword)
        // Any rejected field means the change did not go through
        if(result.invalidFieldsCount>0){
            // The error carries both the generic message and the whole result, including its count
            // of rejected fields.
            throw ChangePasswordError(genericErrorMessage, result)
        }
    }
}
