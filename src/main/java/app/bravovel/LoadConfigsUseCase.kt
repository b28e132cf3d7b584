/*
 * Collects the preference center configs for the host notification ids the repository returns,
 * keeping their order. Ids whose config lookup yields null are dropped, so the result can be
 * shorter than the id list or empty.
 */
package app.bravovel

import kotlinx.coroutines.CoroutineDispatcher
import com.urbanairship.preferencecenter.PreferenceCenter
import com.urbanairship.preferencecenter.data.PreferenceCenterConfig
import lt.selnenex.spark.base.AnalyticsTracker
import app.util.ResourceProvider
import settings2.ProfileRepository
import usecase2.SuspendUseCase

class LoadConfigsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ProfileRepository,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider
) : SuspendUseCase<Unit, List<PreferenceCenterConfig>>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: Unit): List<PreferenceCenterConfig> {
        return loadConfigs(params)
    }

    protected suspend fun loadConfigs(params: Unit): List<PreferenceCenterConfig> {
        val ids = repository.fetchHostNotificationIds()
        // Configs are fetched one id after another, not in parallel.
        return ids.mapNotNull { id ->
            PreferenceCenter.shared().getConfig(id)
        }
    }
}
