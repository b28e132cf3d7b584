/*
 * Reads the current profile and splits its phone into the dial code, that code's id and the local
 * number. doExecute takes the first value the repository's profile observable emits after
 * filterAndUnwrap. It then passes the stored number and code to stripPhoneCode, which trims the
 * number, drops every plus sign and removes the code once from the front.
 */
package app.phone

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import app.util.filterAndUnwrap
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

class GetProfilePhoneUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<PhoneDetailsModel.PhoneDetails>(dispatcher, analytics, resourceProvider) {
    private fun stripPhoneCode(
        phoneNumber: String,
        phoneCode: String,
    ): String {
        // For example, " +447700" with code "44" becomes "447700" here, and "7700" after the
        // prefix check below.
        var phone = phoneNumber.trim().replace("+", "")
        // Only a leading occurrence of the code is removed; digits inside the local number stay.
        if (phone.startsWith(phoneCode)) {
            phone = phone.removePrefix(phoneCode)
        }
        return phone
    }

    override suspend fun doExecute(): PhoneDetailsModel.PhoneDetails {
        // blockingFirst holds the current thread until the observable emits, so this call waits
        // for a profile to arrive.
        val profile =
            profileRepository
                .getProfileObservable()
                .filterAndUnwrap()
                .blockingFirst()

        val phoneNumber = stripPhoneCode(
            profile.phoneNumber,
            profile.phoneCode.code,
        )

        val id = profile.phoneCode.id
        val phoneCode = profile.phoneCode.code

        return PhoneDetailsModel.PhoneDetails(phoneCode = phoneCode, phoneCodeId = id, phoneNumber = phoneNumber)
    }
}
