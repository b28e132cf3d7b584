package app.usecase

/**
 * Asks for the member's saved CO2, with the profile loaded again first when [refreshProfile].
 */
data class Co2Request(val refreshProfile: Boolean)

/**
 * The member's saved CO2 in kg, and whether the environmental-impact dialog is due for it.
 */
data class MembershipCardData(val showDialog: Boolean, val totalSavedEmissions: Double)
