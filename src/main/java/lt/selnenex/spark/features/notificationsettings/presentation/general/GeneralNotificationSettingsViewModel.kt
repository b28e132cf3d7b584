/*
 * Loads notification option configs once, when the view model is created, and turns each config
 * into a labelled item in an observable state. User actions and load failures go out as one-off
 * dialog events instead. State and events are exposed as read-only views of private mutable flows.
 * The load runs in viewModelScope, raises the loading flag before the call and clears it on both
 * success and error.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.general

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.notifications.NotificationSettingsItem
import app.notifications.NotificationSettingsViewState
import app.bravovel.LoadConfigsUseCase
import usecase2.UseCaseResult

class GeneralNotificationSettingsViewModel(
    private val getConfigData: LoadConfigsUseCase,
) : ViewModel() {

    private val uiState: MutableStateFlow<NotificationSettingsViewState> =
        MutableStateFlow(NotificationSettingsViewState())
    val state: StateFlow<NotificationSettingsViewState> = uiState.asStateFlow()

    private val events: MutableSharedFlow<DialogEvent> = MutableSharedFlow()
    /**
     * With default arguments this flow keeps no replay, so an event emitted while nothing collects
     * effects is not delivered later.
     */
    val effects: SharedFlow<DialogEvent> = events.asSharedFlow()

    init {
        loadConfig()
    }

    /**
     * Loads the preference center configs into the state.
     * On failure an error event is sent.
     */
    private fun loadConfig() {
        viewModelScope.launch {
            uiState.update { it.copy(loading = true) }

            when (val result = getConfigData.execute(Unit)) {
                is UseCaseResult.Success -> {
                    // A config without a display name still becomes an item, with an empty label,
                    // so the option count always equals the config count.
                    val options = result.data.map { config ->
                        NotificationSettingsItem(
                            id = config.id,
                            label = config.display.name ?: "",
                        )
                    }
                    val checkboxes = options.toImmutableList()

                    uiState.update {
                        it.copy(
                            loading = false,
                            options = checkboxes,
                        )
                    }
                }

                is UseCaseResult.Error -> {
                    // sendEvent launches its own coroutine, so the loading flag below is cleared
                    // without waiting for the event to be collected.
                    sendEvent(DialogEvent.Error(result.error.errorMessage))
                    uiState.update { it.copy(loading = false) }
                }
            }
        }
    }

    /**
     * Emits an event to the events flow.
     *
     * @param event the event to send
     */
    private fun sendEvent(event: DialogEvent) {
        // Launching here lets non-suspending callers such as onAction emit events, since emit is a
        // suspend call.
        viewModelScope.launch { events.emit(event) }
    }

    /**
     * Handles action button based on the provided [ActionButton] parameter.
     */
    fun onAction(action: ActionButton) {
        // Both action kinds are forwarded unchanged as events; this method never changes the
        // state.
        when (action) {
            is ActionButton.Option -> {
                sendEvent(DialogEvent.Option(action.value))
            }

            ActionButton.Default -> {
                sendEvent(DialogEvent.Default)
            }
        }
    }
}
