/*
 * Decides, from two AppSettingsRepository flags, a yes/no result for the NoArgSuspendUseCase base,
 * which receives the dispatcher.
 */
package app.upload

import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import usecase2.NoArgSuspendUseCase

class LoggedInCheckUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appSettingsRepository: AppSettingsRepository
) : NoArgSuspendUseCase<Boolean>(dispatcher, analytics, resourceProvider) {

    /**
     * True only if the user is logged in and the help-screen tutorial is not yet shown; a
     * logged-out user always gets false.
     */
    override suspend fun doExecute(): Boolean =
        appSettingsRepository.isLoggedIn() && !appSettingsRepository.isTutorialShownInHelpScreen()
}
