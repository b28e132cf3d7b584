/*
 * Drives the identity confirmation screen. It builds a ConfirmDialogState from the navigation
 * arguments and, on request, asks the confirmation use case to send an SMS code for the stored
 * token. Results come out as LoginIdentityConfirmationEffect events: code verification opens with
 * the token and expiry on success, and an error dialog appears on failure. While a request runs,
 * the isLoading flag in the state makes back presses and repeat requests be ignored. Empty
 * arguments leave the state unset, which also turns requestSmsCode into a no-op.
 */
package lt.selnenex.spark.features.login.identityconfirmation.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.identity.IdentityConfirmationModel
import app.identity.IdentityConfirmationUseCase

import identityui.ConfirmDialogState

import kotlinx.coroutines.launch

import app.viewmodel.ObservableViewModel

import usecase2.UseCaseResult

import app.util.ResourceProvider

import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.domain.entities.UseCaseError

class LoginIdentityConfirmationViewModel(
    private val confirmIdentityBySmsUseCase: IdentityConfirmationUseCase,
    resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle
) :
    ObservableViewModel<ConfirmDialogState, LoginIdentityConfirmationEffect>() {

    init {
        // Throws IllegalArgumentException if any argument is missing or null, so construction
        // fails before the emptiness check runs.
        val args = LoginIdentityConfirmationFragmentArgs.fromSavedStateHandle(savedStateHandle)
        when {
            // Empty strings pass fromSavedStateHandle, so they are caught here; the error dialog
            // is flagged to close on dismiss, and currentValue stays unset.
            args.token.isEmpty() || args.maskedPhoneNumber.isEmpty() || args.maskedEmail.isEmpty() -> {
                emitEvent(
                    LoginIdentityConfirmationEffect.ShowErrorDialog(
                        resourceProvider.getUnknownString(),
                        true
                    )
                )
            }
            else -> currentValue = ConfirmDialogState(
                token = args.token,
                phoneNumber = args.maskedPhoneNumber,
                email = args.maskedEmail
            )
        }
    }

    /**
     * Reads as false while no state exists, so back presses and requests are not blocked in that
     * case.
     */
    private val isLoading: Boolean
        get() = currentValue?.isLoading == true

    // Cool-down and invalid-token errors close the screen once the dialog is dismissed.
    private fun showError(error: UseCaseError) {
        if (error is CoolDownError || error is InvalidTokenError) {
            emitEvent(LoginIdentityConfirmationEffect.ShowErrorDialog(error.errorMessage, true))
        } else {
            emitEvent(LoginIdentityConfirmationEffect.ShowErrorDialog(error.errorMessage, false))
        }
    }

    fun onBackClicked() {
        if (isLoading) return
        emitEvent(LoginIdentityConfirmationEffect.Finish)
    }

    /**
     * Only a true flag finishes the screen, and false is ignored; onDismissInfo below follows the
     * same rule.
     */
    fun onResendTimerFinished(finished: Boolean) {
        if (finished) emitEvent(LoginIdentityConfirmationEffect.Finish)
    }

    fun onDismissInfo(dismissed: Boolean) {
        if (dismissed) emitEvent(LoginIdentityConfirmationEffect.Finish)
    }

    fun requestSmsCode() {
        if (isLoading) return
        // Falls back to an empty token when the state is unset, which skips the request entirely.
        val token = currentValue?.token ?: ""
        if (token.isNotEmpty()) {
            viewModelScope.launch {
                // The copy keeps the token, phone and email, and a null state stays null.
                currentValue = currentValue?.copy(isLoading = true)
                when (val result = confirmIdentityBySmsUseCase.execute(
                    IdentityConfirmationModel.ConfirmationParams(
                        token
                    )
                )) {
                    is UseCaseResult.Success -> emitEvent(
                        LoginIdentityConfirmationEffect.OpenSmsCodeVerification(
                            token,
                            result.data.expiresIn
                        )
                    )
                    is UseCaseResult.Error -> showError(result.error)
                }
                // The flag is reset after both outcomes, so back presses and new requests are
                // accepted again.
                currentValue = currentValue?.copy(isLoading = false)
            }
        }
    }
}
