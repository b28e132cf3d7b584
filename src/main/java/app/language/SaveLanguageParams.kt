package app.language

/** The locale tag of the chosen language ("en", "lt"). */
data class SaveLanguageParams(val language: String)
