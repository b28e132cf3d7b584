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
) : ObservableViewModel<SettingsViewState, Any>() {

    init {
        // Start with a non-null state: the copy calls below do nothing while the value is null.
        data.value = SettingsViewState()
    }

    private fun loadSettings() {
        viewModelScope.launch {
            when(val result = getSettings.execute()) {
                is UseCaseResult.Success -> {
                    // Only the MFA flag and language change; inProgress is kept.
                    result.data.let { settings ->
                        data.value = data.value?.copy(
                            twoFactorAuthEnabled = settings.isMfaEnabled,
                            selectedLanguage = settings.language,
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
        val currentData = data.value
        // Ignore repeated requests while a deletion is running
        if(currentData?.inProgress == true) return

        viewModelScope.launch {
            // viewModelScope runs on the main thread immediately, so the flag is set before
            // deleteAccount returns and a second tap hits the guard.
            data.value = data.value?.copy(inProgress = true)
            when(val result = deleteUser.execute()) {
                is UseCaseResult.Success -> {
                    emitEvent(DialogEvent.ShowInfoDialog)
                }
                is UseCaseResult.Error -> {
                    emitEvent(DialogEvent.MessageDialogState(message = result.error.errorMessage))
                }
            }
            // Cleared after both success and error, so a failed deletion can be retried.
            data.value = data.value?.copy(inProgress = false)
        }
    }

    fun onNotificationsClicked() {
        emitEvent(DialogEvent.NavigateToNotifications)
    }

    fun refresh() {
        loadSettings()
    }

    fun onLanguageClicked() {
        emitEvent(DialogEvent.NavigateToLanguage)
    }
}
