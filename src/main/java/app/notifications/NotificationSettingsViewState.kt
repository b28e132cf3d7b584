/*
 * State for the notification settings screen; defaults to not loading with no options.
 */
package app.notifications

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class NotificationSettingsViewState(
    val loading: Boolean = false,
    val options: ImmutableList<NotificationSettingsItem> = persistentListOf(),
)
