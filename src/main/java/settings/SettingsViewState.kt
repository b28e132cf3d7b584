/*
 * Settings screen state. Defaults: two-factor off, English, nothing in progress.
 */
package settings

import lt.selnenex.spark.base.Language

data class SettingsViewState(
    val twoFactorAuthEnabled: Boolean = false,
    val selectedLanguage: Language = Language.EN,
    val inProgress: Boolean = false
)
