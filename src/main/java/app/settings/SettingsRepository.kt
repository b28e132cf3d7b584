package app.settings

import api.ApiService

/** The account's own settings on the server. */
class SettingsRepository(private val appService: ApiService) {

    /** Removes the account and its data (the user's "delete account"). */
    suspend fun deleteAccount() {
        appService.forgetMe()
    }
}
