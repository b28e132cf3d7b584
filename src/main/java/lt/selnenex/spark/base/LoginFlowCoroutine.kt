package lt.selnenex.spark.base

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.loginFlow() {
    // re-sync data on every session change
    appSettingsRepository.getAuthFlow().collectLatest {
        syncLogin(it)
    }
}
