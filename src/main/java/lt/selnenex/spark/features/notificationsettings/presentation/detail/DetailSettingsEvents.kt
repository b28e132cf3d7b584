package lt.selnenex.spark.features.notificationsettings.presentation.detail

import app.settings.state.CheckBoxState

/**
 * What the detail screen asks of its view model: load (on every resume), back, a ticked or
 * unticked topic, or the system settings for blocked notifications.
 */
internal sealed interface DialogEvent {
    object Load : DialogEvent
    object Back : DialogEvent
    data class ItemChanged(val item: CheckBoxState) : DialogEvent
    object OpenSettings : DialogEvent
}

/**
 * One-time events the detail view model sends to its fragment.
 */
internal sealed interface DetailSettingsEvent {
    object NavigateUp : DetailSettingsEvent
    object OpenAppSettings : DetailSettingsEvent
    data class ShowError(val message: String) : DetailSettingsEvent
}
