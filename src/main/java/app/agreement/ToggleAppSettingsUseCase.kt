/*
 * Records that the tutorial has been completed, choosing between two repository flags based on
 * whether the tutorial was opened from the help page.
 */
package app.agreement

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import app.util.ResourceProvider
import usecase2.SuspendUseCase

class ToggleAppSettingsUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appSettingsRepository: AppSettingsRepository,
) : SuspendUseCase<TutorialFinishedParams, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: TutorialFinishedParams) = applyToggle(params)

    /**
     * Each call sets exactly one flag to true; a help-page opening leaves the main tutorial flag
     * untouched, and the reverse also holds.
     */
    protected suspend fun applyToggle(params: TutorialFinishedParams) {
        if (params.openedFromHelpPage) {
            appSettingsRepository.setTutorialShownInHelpScreen(true)
        } else {
            appSettingsRepository.setTutorial(true)
        }
    }
}
