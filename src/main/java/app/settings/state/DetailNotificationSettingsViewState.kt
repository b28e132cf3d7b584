package app.settings.state

import checkboxes.CheckboxesState
import checkboxes.CheckboxesStateDefaults

/**
 * Defaults give an untitled, not loading screen with the default checkbox state.
 */
data class DetailNotificationSettingsViewState(
    val title: String = "",
    val loading: Boolean = false,
    val hasNotificationsDisabledMessage: Boolean = false,
    val checkboxesState: CheckboxesState = CheckboxesStateDefaults.defaultState()
)
