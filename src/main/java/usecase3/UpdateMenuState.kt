/*
 * Reloads the user profile and then refreshes the menu, as one no-argument suspending use case.
 */
package usecase3

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import menu.MenuRepository

class UpdateMenuState(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
    private val menuRepository: MenuRepository
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute() {
        // The profile load is awaited first, so the menu refresh runs only after it returns and is
        // skipped if it throws.
        profileRepository.loadProfile()
        menuRepository.refresh(true)
    }
}
