/*
 * Wraps the phone codes loaded from the repository in a DialogEvent.PhoneCodes. It runs through
 * the NoArgSuspendUseCase base, which receives the dispatcher, analytics and resource provider.
 */
package app.phonecode2

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import phonecode.PhoneCodeRepository
import usecase2.NoArgSuspendUseCase

class GetPhoneCodesUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val evviVoRepository: PhoneCodeRepository
) : NoArgSuspendUseCase<DialogEvent.PhoneCodes>(
    dispatcher,
    analytics,
    resourceProvider
) {

    override suspend fun doExecute() =
        DialogEvent.PhoneCodes(
            evviVoRepository.loadPhoneCodes()
        )

}
