package help.cache

import api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import lt.selnenex.spark.shared.data.api.model.HelpData
import settings2.AppSettingsRepository

/**
 *   Repository for managing help data with Flow-based reactive updates.
 *
 *   Features:
 *   - Standard mode: Uses [ApiService.getHelpData]
 *   - Extended mode: Uses [ApiService.getUserHelpData]
 *   - Reactive updates via Flow when data changes
 *   - Automatic caching per mode
 */
class HelpDataRepository(
    private val appSettingsRepository: AppSettingsRepository,
    private val appService: ApiService,
) : help.HelpDataRepository {

    /**
     * Each mode keeps its own cache, so switching the extended help setting does not discard the
     * other mode's data.
     */
    private var standardHelpData: HelpData? = null
    private var extendedHelpData: HelpData? = null
    /**
     * Holds whichever mode was loaded last, not necessarily the mode currently selected in
     * settings.
     */
    private val mutableHelpData = MutableStateFlow<HelpData?>(null)
    private val helpDataFlow: StateFlow<HelpData?> = mutableHelpData.asStateFlow()

    override fun getHelpDataFlow(): StateFlow<HelpData?> = helpDataFlow

    override fun observeHelpData(): Flow<HelpData> =
        helpDataFlow.onStart { if (helpDataFlow.value == null) getHelpData() }.filterNotNull()

    /**
     * Gets the current help data based on settings, from the cache when present.
     * When extended help is enabled, loads it from [ApiService.getUserHelpData].
     * Otherwise uses [ApiService.getHelpData].
     */
    override suspend fun getHelpData(): HelpData? {
        // The setting is read on every call, so a change takes effect on the next call without
        // rebuilding the repository.
        return if (appSettingsRepository.isLoggedIn()) {
            extendedHelpData ?: loadExtendedHelpData()
        } else {
            standardHelpData ?: loadStandardHelpData()
        }
    }

    /**
     * Forces refresh of help data and notifies Flow subscribers.
     */
    override suspend fun refreshHelpData(): HelpData? {
        // Skips the cache but still updates the cache of the current mode and the flow.
        return if (appSettingsRepository.isLoggedIn()) {
            loadExtendedHelpData()
        } else {
            loadStandardHelpData()
        }
    }

    private suspend fun loadStandardHelpData(): HelpData {
        val data = appService.getHelpData()
        standardHelpData = data
        // Subscribers see the new value only after the cache is written, so a collector calling
        // getHelpData gets the same data.
        mutableHelpData.value = data
        return data
    }

    private suspend fun loadExtendedHelpData(): HelpData {
        val data = appService.getUserHelpData()
        extendedHelpData = data
        mutableHelpData.value = data
        return data
    }

    /**
     * Invalidates all caches.
     */
    override fun invalidate() {
        // Clears both modes and emits null, so subscribers must treat null as not loaded rather
        // than empty.
        standardHelpData = null
        extendedHelpData = null
        mutableHelpData.value = null
    }
}
