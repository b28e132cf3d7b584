package app.notifications

/**
 * One preference center config in the general list: its id and shown name.
 */
data class NotificationSettingsItem(
    val id: String,
    val label: String,
)
