/*
 * Asks the phone code repository to load phone codes. It runs as a no-argument suspend use case
 * typed to Unit, so the caller gets no data back from it.
 */
package app.phone

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import phonecode.PhoneCodeRepository
import usecase2.NoArgSuspendUseCase

internal class EvviVoUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val evviVoRepository: PhoneCodeRepository,
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute() {
        evviVoRepository.loadPhoneCodes()
    }
}
