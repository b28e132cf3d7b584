package app.startup

import app.api.AppService
import settingsrepository.SettingsRepository

class AppServiceInitializer(
    private val appService: AppService,
) : SettingsRepository {

    /**
     * Delegates the whole forget-me request to the app service and adds no local clearing of its
     * own.
     */
    override suspend fun forgetMe() {
        appService.forgetMe()
    }
}
