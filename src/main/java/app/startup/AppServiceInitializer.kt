/*
 * Implements the settings forget-me operation by delegating straight to the API service.
 */
package app.startup

import api.ApiService
import app.settings.SettingsRepository

class AppServiceInitializer(
    private val appService: ApiService,
) : SettingsRepository {

    override suspend fun forgetMe() {
        appService.forgetMe()
    }
}
