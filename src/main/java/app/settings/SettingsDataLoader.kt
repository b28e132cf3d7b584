/*
 * Builds a SettingsState from the stored app language and the profile's MFA flag. It runs inside
 * the shared no-arg suspend use case base on the injected dispatcher.
 */
package app.settings

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider
import app.util.filterAndUnwrap

class SettingsDataLoader(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
    private val appSettingsRepository: AppSettingsRepository
) : NoArgSuspendUseCase<SettingsState>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): SettingsState {
        val language = appSettingsRepository.language
        // blockingFirst holds the calling thread until the filtered profile stream emits once. If
        // that stream completes with no value, it throws instead.
        val profile = profileRepository.getProfileObservable().filterAndUnwrap().blockingFirst()

        return SettingsState(profile.settings.mfaEnabled, language)
    }
}
