/*
 * Holds SettingsViewState for the settings screen and emits DialogEvent values that the fragment
 * turns into dialogs or navigation. loadSettings copies the two-factor flag and the selected
 * language from the loader into the current state. deleteAccount runs the SettingsRefresher and
 * toggles inProgress around it. A failure from either call becomes a message dialog event.
 */
package lt.selnenex.spark.features.menu.myaccount.settings.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import settings.SettingsViewState
import app.settings.SettingsDataLoader
import app.settings.SettingsRefresher
import usecase2.UseCaseResult
import app.viewmodel.ObservableViewModel

class SettingsViewModel(
    private val getSettings: SettingsDataLoader,
    private val deleteUser: SettingsRefresher,
) : ObservableViewModel<SettingsViewState, DialogEvent>() {

    init {
        // A starting state is needed because every later update uses currentValue?.copy, and that
        // would leave the value null if it had never been set.
        currentValue = SettingsViewState()
    }

    private fun loadSettings() {
        viewModelScope.launch {
            when(val result = getSettings.execute()) {
                is UseCaseResult.Success -> {
                    result.data.let { settings ->
                        currentValue = currentValue?.copy(
                            twoFactorAuthEnabled = settings.twoFactorAuthEnabled,
                            selectedLanguage = settings.selectedLanguage,
                        )
                    }
                }
                is UseCaseResult.Error -> {
                    emitEvent(DialogEvent.MessageDialogState(message = result.error.errorMessage))
                }
            }
        }
    }

    fun onBackClicked() {
        emitEvent(DialogEvent.NavigateBack)
    }

    fun onDeleteClicked() {
        emitEvent(DialogEvent.ShowDeleteDialog)
    }

    fun deleteAccount() {
        // Ignore repeated requests while a deletion is running
        if(currentValue?.inProgress == true) return

        viewModelScope.launch {
            // The flag is set inside the coroutine, before the suspending call, so once this
            // coroutine has started the guard above rejects later calls.
            currentValue = currentValue?.copy(inProgress = true)
            when(val result = deleteUser.execute()) {
                is UseCaseResult.Success -> {
                    emitEvent(DialogEvent.ShowInfoDialog)
                }
                is UseCaseResult.Error -> {
                    emitEvent(DialogEvent.MessageDialogState(message = result.error.errorMessage))
                }
            }
            // The flag is cleared after either outcome, so a failed deletion does not block a
            // later attempt.
            currentValue = currentValue?.copy(inProgress = false)
        }
    }

    fun onNotificationsClicked() {
        emitEvent(DialogEvent.NavigateToNotifications)
    }

    fun refresh() {
        // Each call launches a separate load, and overlapping loads each write their own result
        // into the state.
        loadSettings()
    }

    fun onLanguageClicked() {
        emitEvent(DialogEvent.NavigateToLanguage)
    }
}
