/*
 * ViewModel for one notification settings screen, chosen by the configId from the navigation
 * arguments. The UI sends actions through onAction. Loading fetches the config and maps it into a
 * DetailNotificationSettingsViewState exposed as state. Toggling a checkbox updates state and then
 * saves the preference. Navigation, error and settings requests go out as one-time events on
 * events, which the fragment handles.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import notifications.detail.DetailNotificationData
import app.bravovel.LoadBravoVelStateUseCase
import app.bravovel.SetSubscriptionPreferencesUseCase
import app.bravovel.SetSubscriptionPreferencesParams
import usecase2.UseCaseResult
import app.settings.state.CheckBoxState
import app.settings.state.DetailNotificationSettingsViewState

internal class DetailSettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getDetailNotificationMenuData: LoadBravoVelStateUseCase,
    private val setSubscriptionPreferences: SetSubscriptionPreferencesUseCase
) : ViewModel() {

    /**
     * Read once, when the ViewModel is built, and throws if the argument is absent. Every load
     * uses this id.
     */
    private val configId = DetailSettingsFragmentArgs.fromSavedStateHandle(savedStateHandle).configId

    private val _state = MutableStateFlow(DetailNotificationSettingsViewState())
    val state: StateFlow<DetailNotificationSettingsViewState> = _state.asStateFlow()

    /**
     * Has no replay and no buffer: emit suspends until every current collector takes the event,
     * and an event sent while nobody collects is dropped.
     */
    private val eventChannel = MutableSharedFlow<DetailSettingsEvent>()
    val events: SharedFlow<DetailSettingsEvent> = eventChannel.asSharedFlow()

    fun onAction(action: DialogEvent) {
        when (action) {
            is DialogEvent.Load -> loadDetailConfig()
            is DialogEvent.Back -> sendEvent(DetailSettingsEvent.NavigateUp)
            is DialogEvent.ItemChanged -> updateItemSubscription(action.item)
            is DialogEvent.OpenSettings -> sendEvent(DetailSettingsEvent.OpenAppSettings)
        }
    }

    private fun loadDetailConfig() {
        viewModelScope.launch {
            // Sets loading to true before the call so the screen can show progress while execute
            // suspends.
            _state.update { it.copy(loading = true) }

            when (val result = getDetailNotificationMenuData.execute(configId)) {
                is UseCaseResult.Success -> {
                    // Replaces the whole state with the fetched data; toUiState sets loading back
                    // to false.
                    _state.update { result.data.toUiState() }
                }

                is UseCaseResult.Error -> {
                    // Keeps whatever state was already there and only clears loading, leaving the
                    // error for the event stream.
                    sendEvent(DetailSettingsEvent.ShowError(result.error.errorMessage))
                    _state.update { it.copy(loading = false) }
                }
            }
        }
    }

    /**
     * Emitting inside a new coroutine means callers do not suspend, even while emit waits for
     * collectors.
     */
    private fun sendEvent(event: DetailSettingsEvent) {
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    private fun updateItemSubscription(item: CheckBoxState) {
        // State is updated first, so the checkbox shows the new value without waiting for the save
        // to finish.
        viewModelScope.launch {
            _state.update { state ->
                state.copy(
                    checkboxesState = state.checkboxesState.map {
                        // Only the entry whose id matches takes the new checked flag. For example,
                        // [a=false, b=true] with item b unchecked becomes [a=false, b=false].
                        if (it.id == item.id) it.copy(checked = item.checked) else it
                    }.toPersistentList()
                )
            }

            // Sends the item's id, checked flag and scopes. This method does not read the returned
            // result.
            setSubscriptionPreferences.execute(
                SetSubscriptionPreferencesParams(item.id, item.checked, item.scopes)
            )
        }
    }

    /**
     * Maps each data entry to a CheckBoxState, copying name to title and selected to checked.
     * Scopes become an immutable set and the list becomes an immutable list.
     */
    private fun DetailNotificationData.toUiState(): DetailNotificationSettingsViewState = DetailNotificationSettingsViewState(
        title = title,
        loading = false,
        hasNotificationsDisabledMessage = hasNotificationsDisabledMessage,
        checkboxesState = data.map { item ->
            CheckBoxState(
                id = item.id,
                title = item.name,
                checked = item.selected,
                scopes = item.scopes.toImmutableSet()
            )
        }.toImmutableList()
    )
}
