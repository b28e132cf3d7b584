/*
 * Holds a profile's notification and multi-factor flags; multi-factor defaults to off when
 * omitted.
 */
package lt.selnenex.spark.shared.data.api.model

data class ProfileSettings(
    val notificationsEnabled: Boolean,
    val mfaEnabled: Boolean = false,
)
