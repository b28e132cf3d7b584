package app.settings

import lt.selnenex.spark.base.Language

/**
 * Equality and hashing come from both fields as a data class.
 */
data class SettingsState(val twoFactorAuthEnabled: Boolean, val selectedLanguage: Language) {

    // Textual form uses the type name "Result".
    override fun toString(): String =
        "Result(twoFactorAuthEnabled=$twoFactorAuthEnabled, selectedLanguage=$selectedLanguage)"
}
