/*
 * Persists the chosen language through the repository as a suspending use case. The dispatcher,
 * analytics and resource provider are handed to the SuspendUseCase base.
 */
package app.language

import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.LanguageRepository
import usecase2.SuspendUseCase

class SaveLanguageUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val languageRepository: LanguageRepository
) : SuspendUseCase<SaveLanguageParams, Unit>(dispatcher, analytics, resourceProvider) {

    /**
     * Only delegates to saveLanguage, which passes params.language unchanged to the repository and
     * returns Unit.
     */
    override suspend fun doExecute(params: SaveLanguageParams) {
        saveLanguage(params)
    }

    protected suspend fun saveLanguage(params: SaveLanguageParams) {
        languageRepository.setLanguage(params.language)
    }
}
