/*
 * Drives the inbox messages screen by keeping one MessagesViewState in a StateFlow that the UI
 * collects. Loading runs the load use case in viewModelScope and turns the result into list items
 * or an error dialog. Toggling a selection puts the screen in Delete mode, where clicks select
 * rows instead of opening them and back leaves the mode. Events and dialogs stay in the state
 * until consumeEvent or clearDialog resets them.
 */
package Fd

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation.DisplayMode
import messages.LoadMessagesUseCase
import messages.MessageListUseCase
import messages.MessageModel
import usecase2.UseCaseResult

class MessagesViewModel(
    private val getMessagesUseCase: LoadMessagesUseCase,
    private val deleteMessagesUseCase: MessageListUseCase
) : ViewModel() {

    private val state: MutableStateFlow<MessagesViewState> = MutableStateFlow(MessagesViewState())
    val stateFlow = state.asStateFlow()

    /**
     * Returns the launched Job, and no caller here waits on it, so the state update lands later.
     */
    private fun loadMessages() = viewModelScope.launch {
        when (val messages = getMessagesUseCase.execute()) {
            is UseCaseResult.Success -> {
                val uiModels = messages.data.map {
                    it.toInboxMessageItem()
                }
                state.update {
                    it.copy(
                        isLoading = false,
                        messages = uiModels,
                    )
                }
            }

            is UseCaseResult.Error -> {
                // Loading stops, the previous list is kept, and the error text is shown in a
                // dialog.
                state.update {
                    it.copy(
                        isLoading = false,
                        dialog = TextDialogState(
                            messageError = messages.error.errorMessage
                        ),
                    )
                }
            }
        }
    }

    private fun exitDeleteMode() {
        // Clears every row's selection so nothing stays selected after returning to View mode.
        val messages = state.value.messages.toMutableList().map {
            it.copy(isSelected = false)
        }
        state.update {
            it.copy(
                displayMode = DisplayMode.View,
                messages = messages.toList(),
            )
        }
    }

    private fun MessageModel.toInboxMessageItem() = InboxMessageItem(
        id = this.id,
        title = text,
        subtitle = date,
        isRead = isRead,
        isSelected = false,
    )

    fun clearDialog() {
        state.update {
            it.copy(
                dialog = null,
            )
        }
    }

    fun deleteSelectedMessages() {
        // Ignored unless the screen is in Delete mode.
        if (state.value.displayMode != DisplayMode.Delete) {
            return
        }
        viewModelScope.launch {
            val selectedIds = state.value.messages.filter { it.isSelected }.map { it.id }
            deleteMessagesUseCase.execute(selectedIds)
            // loadMessages only launches another coroutine, so exitDeleteMode runs on the current
            // list first and the reloaded list replaces it later.
            loadMessages()
            exitDeleteMode()
        }

    }

    fun toggleMessageSelection(message: InboxMessageItem) {
        val messages = state.value.messages.toMutableList()
        // indexOf matches by data class equality and finds the first equal row, so a stale copy is
        // not found and the list stays as it was. For example, a row with isSelected false is
        // stored back with true. Delete mode is entered either way.
        messages.indexOf(message).let {
            if (it > -1) {
                messages[it] = message.copy(isSelected = !message.isSelected)
            }
        }
        state.update {
            it.copy(
                displayMode = DisplayMode.Delete,
                messages = messages.toList(),
            )
        }
    }

    fun onMessageClicked(message: InboxMessageItem) {
        // In View mode a click opens the message; otherwise it toggles selection as
        // toggleMessageSelection does, but keeps the mode.
        if (state.value.displayMode == DisplayMode.View)
            state.update {
                it.copy(
                    event = OpenMessageEvent(
                        messageId = message.id,
                        messageTitle = message.title,
                    ),
                )
            }
        else {
            val messages = state.value.messages.toMutableList()
            messages.indexOf(message).let {
                if (it > -1) {
                    messages[it] = message.copy(isSelected = !message.isSelected)
                }
            }
            state.update {
                it.copy(messages = messages.toList())
            }
        }
    }

    fun refresh() {
        loadMessages()
    }

    fun consumeEvent() {
        state.update {
            it.copy(
                event = null,
            )
        }
    }

    /**
     * Back first leaves Delete mode; otherwise it emits NavigateBackEvent for the UI to consume.
     */
    fun onBackPressed() {
        if (state.value.displayMode == DisplayMode.Delete) exitDeleteMode() else
            state.update {
                it.copy(
                    event = NavigateBackEvent,
                )
            }
    }
}
