/*
 * Screen state for detail notification settings. Its defaults give an empty, non-loading screen
 * with no checkboxes.
 */
package app.settings.state

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Immutable collections mean the checkbox list cannot change after the state is built.
 */
data class DetailNotificationSettingsViewState(
    val title: String = "",
    val loading: Boolean = false,
    val hasNotificationsDisabledMessage: Boolean = false,
    val checkboxesState: ImmutableList<CheckBoxState> = persistentListOf()
)
