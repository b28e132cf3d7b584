/*
 * Reloads help data, then the user profile, for MainActivity.
 */
package lt.selnenex.spark.base

import lt.selnenex.spark.shared.data.api.model.LoginResponse

internal suspend fun MainActivity.syncLogin(loginResponse: LoginResponse?) {
    // runCatching swallows any exception, so a failing help refresh also skips the profile load
    // and nothing reaches the caller.
    runCatching {
        helpDataRepository.refreshHelpData()
        profileRepository.loadProfile()
    }
}
