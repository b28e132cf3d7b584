/*
 * Holds the native email-and-password login screen's state and turns user input into state copies
 * or one-off actions. Text callbacks copy the current MessageDialogState with the new email or
 * password, and onNextClicked and onForgotPasswordClicked switch isLoginState. onLoginClicked and
 * onRemindPasswordClicked run a use case in viewModelScope. While a use case runs, inProgress is
 * true and every public handler returns at once through isLoading, so input and clicks are ignored
 * until the call ends. Results become LoginNativeAction events: navigation when login succeeds,
 * and a notification or the identity-confirmation screen otherwise.
 */
package lt.selnenex.spark.features.login.loginnative.presentation

import android.text.Editable
import androidx.lifecycle.viewModelScope
import app.items.ListItemModel
import kotlinx.coroutines.launch
import app.login.LoginContract
import app.login.LoginUseCase
import app.login.SendCodeParams as SendLoginCodeParams
import app.login.SendLoginCodeUseCase
import lt.selnenex.spark.base.AnalyticsEvent
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.login.loginnative.domain.entity.error.IdentityConfirmationRequiredError
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import login2.LoginNativeViewState as MessageDialogState
import usecase2.UseCaseResult
import app.viewmodel.ObservableViewModel

internal class LoginNativeViewModel(
    private val loginUseCase: LoginUseCase,
    private val remindPasswordUseCase: SendLoginCodeUseCase,
    private val analytics: AnalyticsTracker,
) : ObservableViewModel<MessageDialogState, LoginNativeAction>() {

    init {
        // Seeds a default state so the copy calls below have something to copy; they all use
        // ?.copy, so a null currentValue would simply stay null.
        currentValue = MessageDialogState()
    }

    fun onEmailChanged(value: Editable) {
        // Edits that arrive while inProgress is true are dropped, and the stored email stays
        // unchanged.
        if (isLoading()) return
        val currentState: MessageDialogState? = currentValue
        currentValue = currentState?.copy(email = value.toString())
    }

    fun onPasswordChanged(value: Editable) {
        if (isLoading()) return
        val currentState: MessageDialogState? = currentValue
        currentValue = currentState?.copy(password = value.toString())
    }

    fun onNextClicked() {
        if (isLoading()) return
        val currentState: MessageDialogState? = currentValue
        // With isLoginState false (the forgot-password mode), Next only switches back to login
        // mode; in login mode, or with no state, it emits ExitAction instead.
        if (currentState != null && !currentState.isLoginState)
            currentValue = currentState.copy(isLoginState = true)
        else emitEvent(LoginNativeAction.ExitAction)
    }

    fun onForgotPasswordClicked() {
        if (isLoading()) return
        val currentState: MessageDialogState? = currentValue
        currentValue = currentState?.copy(isLoginState = false)
    }

    fun onLoginClicked() {
        if (isLoading()) return
        val state: MessageDialogState? = currentValue
        val email: String = state?.email.orEmpty()
        val password: String = state?.password.orEmpty()
        // Both fields must be non-empty, for example "a@b" and "x"; if either is empty, nothing is
        // launched and no event is emitted.
        if (email.isNotEmpty() && password.isNotEmpty()) {
            viewModelScope.launch {
                // Set before the suspending call, so isLoading blocks every other handler until
                // the flag is cleared after the result is handled.
                currentValue = currentValue?.copy(inProgress = true)
                when (val result = loginUseCase(LoginContract.Params(email, password))) {
                    is UseCaseResult.Success -> {
                        analytics.logEventForProvider(AnalyticsEvent.UserLoggedInEvent)
                        emitEvent(LoginNativeAction.MainNavigationAction)
                    }

                    is UseCaseResult.Error -> showError(result.error)
                }
                // Cleared after either branch, so the form unlocks whether login succeeded or
                // failed.
                currentValue = currentValue?.copy(inProgress = false)
            }
        }
    }

    private fun isLoading() = currentValue?.inProgress == true

    /**
     * Maps a login failure to one action. An identity-confirmation error passes its masked phone,
     * masked email and token to the next screen, a cool-down shows the error's own message, and
     * any other error shows a fixed item.
     */
    private fun showError(error: UseCaseError) {
        when (error) {
            is IdentityConfirmationRequiredError -> {
                emitEvent(
                    LoginNativeAction.OpenConfirmIdentityScreen(
                        maskedPhoneNumber = error.maskedPhoneNumber,
                        maskedEmail = error.maskedEmail,
                        token = error.token
                    )
                )
            }

            is CoolDownError -> {
                // CoolDownError carries its own message to show
                emitEvent(LoginNativeAction.ShowErrorNotification(ListItemModel.CustomSubtitleItem(error.errorMessage)))
            }

            else -> {
                emitEvent(LoginNativeAction.ShowErrorNotification(ListItemModel.ProfileItem))
            }
        }
    }

    fun onRemindPasswordClicked() {
        if (isLoading()) return
        val state: MessageDialogState? = currentValue
        val email: String = state?.email.orEmpty()
        if (email.isNotEmpty()) {
            viewModelScope.launch {
                currentValue = currentValue?.copy(inProgress = true)
                // Only the email is sent, and an empty email launches nothing. Each outcome emits
                // a ShowErrorNotification with its own fixed item.
                when (remindPasswordUseCase(SendLoginCodeParams(email))) {
                    is UseCaseResult.Success -> emitEvent(LoginNativeAction.ShowErrorNotification(ListItemModel.ConfirmedItem))
                    is UseCaseResult.Error -> emitEvent(LoginNativeAction.ShowErrorNotification(ListItemModel.SuccessItem))
                }
                currentValue = currentValue?.copy(inProgress = false)
            }
        }
    }
}
