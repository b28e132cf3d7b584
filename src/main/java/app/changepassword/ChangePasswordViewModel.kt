/*
 * Holds the change-password screen state and turns user actions into one-shot events. Typing
 * updates a field and clears its invalid mark. submit sets inProgress, runs the use case in
 * viewModelScope, and emits PasswordChangedEvent on success. On a ChangePasswordError it marks
 * each field valid or invalid and emits a notification item. While inProgress is true, typing and
 * repeat submits are ignored until the coroutine clears the flag.
 */
package app.changepassword

import androidx.lifecycle.viewModelScope
import app.pribenex.FieldState
import app.items.ListItemModel
import app.util.PasswordValidator
import app.viewmodel.ObservableViewModel
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.menu.myaccount.changepassword.domain.ChangePasswordError
import lt.selnenex.spark.shared.data.model.ChangePasswordResult
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import password.ChangePasswordUseCase
import password.ChangePasswordUseCaseParams
import usecase2.UseCaseResult

class ChangePasswordViewModel(
    private val changePasswordUseCase: ChangePasswordUseCase
) : ObservableViewModel<ChangePasswordViewState, ChangePasswordEvent>() {

    init {
        // The first state already carries the password rules, so they are exposed before any
        // input.
        currentValue = ChangePasswordViewState(passwordValidationRules = PasswordValidator.passwordRules)
    }

    private fun applyValidationResult(result: ChangePasswordResult) {
        val oldFS = currentValue?.oldPasswordFieldState?.copy(isValid = result.oldPasswordValidationResult.isValid()) ?: FieldState()
        val newFS = currentValue?.newPasswordFieldState?.copy(isValid = result.newPasswordValidationResult.isValid()) ?: FieldState()

        currentValue = currentValue?.copy(oldPasswordFieldState = oldFS, newPasswordFieldState = newFS)

        // A failed old password takes priority, so NotifyItem is chosen when both fail.
        // WarningItem is chosen only when the old password passes and the new one fails.
        val topItem = when {
            result.oldPasswordValidationResult.isValid().not() -> ListItemModel.NotifyItem
            result.newPasswordValidationResult.isValid().not() -> ListItemModel.WarningItem
            else -> ListItemModel.ActiveItem
        }

        emitEvent(ShowValidationNotification(topItem))
    }

    private fun handleError(e: UseCaseError) {
        // Only ChangePasswordError carries per-field results. Any other error just shows its
        // message and leaves field validity unchanged.
        if (e is ChangePasswordError) {
            applyValidationResult(e.result)
        } else {
            emitEvent(ShowErrorMessage(e.errorMessage))
        }
    }

    fun onBackClicked() {
        emitEvent(NavigateBack)
    }

    fun submit() {
        // Drops repeated submits while a request runs, so only one use-case call is in flight at a
        // time.
        if (currentValue?.inProgress == true) return
        emitEvent(HideKeyboard)
        currentValue = currentValue?.copy(inProgress = true)
        val old = currentValue?.oldPasswordFieldState?.value ?: ""
        val new = currentValue?.newPasswordFieldState?.value ?: ""
        viewModelScope.launch {
            when (val result = changePasswordUseCase.execute(ChangePasswordUseCaseParams(old, new))) {
                is UseCaseResult.Success -> {
                    emitEvent(PasswordChangedEvent)
                }
                is UseCaseResult.Error -> {
                    handleError(result.error)
                }
            }
            // Runs after both outcomes, so typing and submitting unlock again even after an error.
            currentValue = currentValue?.copy(inProgress = false)
        }
    }

    fun onOldPasswordChanged(text: String) {
        if (currentValue?.inProgress == true) return
        val state = currentValue ?: return
        // Editing a field resets its invalid mark until the next failed submit.
        currentValue = state.copy(oldPasswordFieldState = state.oldPasswordFieldState.copy(value = text, isValid = true))
    }

    fun onNewPasswordChanged(text: String) {
        if (currentValue?.inProgress == true) return
        val state = currentValue ?: return
        currentValue = state.copy(newPasswordFieldState = state.newPasswordFieldState.copy(value = text, isValid = true))
    }
}
