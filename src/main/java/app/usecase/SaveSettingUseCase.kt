/*
 * Stores a CO2 amount in app settings as the amount for which the environmental notification was
 * shown; Co2StatisticsUseCase reads this value to decide on the dialog.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import usecase2.SuspendUseCase

class SaveSettingUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appSettingsRepository: AppSettingsRepository
): SuspendUseCase<Any?, Unit>(dispatcher, analytics, resourceProvider) {

    /**
     * The input must be a non-null Double, or the cast throws.
     */
    override suspend fun doExecute(input: Any?) {
        saveValue(input as Double)
    }

    protected suspend fun saveValue(co2Amount: Double){
        appSettingsRepository.setEnvironmentalNotificationShownCo2Amount(co2Amount)
    }
}
