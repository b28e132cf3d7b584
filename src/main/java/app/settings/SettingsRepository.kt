package app.settings

/** The account's own settings on the server (app.startup.AppServiceInitializer). */
interface SettingsRepository {

    suspend fun forgetMe()

    /** Removes the account and its data (the user's "delete account"). */
    suspend fun deleteAccount() = forgetMe()
}
