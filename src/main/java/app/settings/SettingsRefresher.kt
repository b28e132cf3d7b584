package app.settings

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

/**
 * Deletes the user's account through the shared use case base on the given dispatcher (its one
 * caller holds it as deleteUser); the call returns no data.
 */
class SettingsRefresher(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val settingsRepository: SettingsRepository,
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute() {
        settingsRepository.deleteAccount()
    }
}
