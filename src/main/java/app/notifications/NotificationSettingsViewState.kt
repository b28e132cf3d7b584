package app.notifications

import checkboxes.CheckboxesState
import checkboxes.CheckboxesStateDefaults

/**
 * Defaults to not loading, with the default checkbox options.
 */
data class NotificationSettingsViewState(
    val loading: Boolean = false,
    val options: CheckboxesState = CheckboxesStateDefaults.defaultState(),
)
