/*
 * Runs the SMS code screen: init reads its arguments, copies them into presenter state and starts
 * the countdown, and resend and submit call their use cases on viewModelScope. State lives in the
 * OtpPresenter base, changed through updateState and read through currentValue; results reach the
 * view as ViewEffect events. Construction throws if any required argument is missing.
 */
package lt.selnenex.spark.features.smscodeverification.settingsverification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCase
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import app.otp.OtpPresenter
import app.otp.ViewEffect
import usecase.GetHelpEmailUseCase
import usecase.SendSmsCodeUseCase
import usecase.VerifySmsCodeUseCase
import usecase.VerifySmsCodeUseCaseParams
import usecase2.UseCaseResult
import app.util.DelayedRangeFlow
import app.util.ResourceProvider

class SettingsSmsCodeVerificationViewModel(
    private val verifySmsCodeUseCase: VerifySmsCodeUseCase,
    private val resendSmsCodeUseCase: SendSmsCodeUseCase,
    savedStateHandle: SavedStateHandle,
    getHelpEmailUseCase: GetHelpEmailUseCase,
    parseOtpUseCase: ParseOtpUseCase,
    countDownTimer: DelayedRangeFlow,
    resourceProvider: ResourceProvider,
):OtpPresenter(countDownTimer,getHelpEmailUseCase,parseOtpUseCase,resourceProvider) {
    /**
     * Has no initializer, so init must assign it; outside code can read it, but only this class
     * sets it.
     */
    var mfaFlowSource: MfaFlowSource
        private set

    init {
        val args = SettingsSmsCodeVerificationFragmentArgs.fromSavedStateHandle(savedStateHandle)
        with(args) {
            // The codes are joined with a leading plus, e.g. phoneCode "370" and phoneNumber
            // "61234567" give "+37061234567".
            highlightPhoneNumber("+$phoneCode$phoneNumber")
        }
        mfaFlowSource = args.mfaFlowSource

        // Copied into state so that resend and submit can read phoneNumber and phoneCodeId back
        // through currentValue.
        updateState {
            copy(
                expiresIn = args.expiresIn,
                phoneCodeId = args.phoneCodeId,
                phoneNumber = args.phoneNumber,
                mfaFlowSource = args.mfaFlowSource)
        }
        // The countdown starts from the lifetime given in the arguments; onResendClick requests a
        // new code.
        startCountdown(args.expiresIn)
    }


    /**
     * CoolDownError and InvalidTokenError pass true as the dialog's second argument; every other
     * error passes false.
     */
    private fun showErrorMessage(error: UseCaseError) {
       when(error){
            is CoolDownError -> emitEvent(ViewEffect.ShowErrorDialog(error.errorMessage, true))
            is InvalidTokenError -> emitEvent(ViewEffect.ShowErrorDialog(error.errorMessage, true))
            else -> emitEvent(ViewEffect.ShowErrorDialog(error.errorMessage, false))
        }
    }


    // Clears the progress state and closes the screen once the code has been verified.
    private fun onSmsCodeVerified() {
        viewModelScope.launch {
            updateState { copy(isInProgress = false, isResendVisible = false) }
            emitEvent(ViewEffect.Close)
        }
    }

    /**
     * These base-class hooks are mirrored into the state's isInProgress and isResendVisible
     * fields.
     */
    override fun setLoading(isLoading: Boolean) {
        updateState { copy(isInProgress = isLoading) }
    }

    override fun setResendEnabled(isEnabled: Boolean) {
        updateState { copy(isResendVisible = isEnabled) }
    }

    override fun onResendClick() {
        // Ignores taps while a request runs, so a second resend cannot start before the first
        // finishes.
        if (currentValue?.isInProgress == true) return
        val phone = currentValue?.phoneNumber
        val phoneCodeId = currentValue?.phoneCodeId

        // Also returns when the state has no phone number or phoneCodeId is null or 0; entered
        // codes are cleared before the request.
        if (phone.isNullOrEmpty() || phoneCodeId == null || phoneCodeId==0L ) return
        updateState { copy(isInProgress = true, codes = emptyList()) }

       viewModelScope.launch {
            when (val result = resendSmsCodeUseCase.execute()) {
                is UseCaseResult.Success -> {
                    // The new lifetime replaces expiresIn and restarts the countdown, e.g. 120
                    // restarts it at 120.
                    updateState { copy(isInProgress = false, expiresIn = result.data.expiresIn) }
                    startCountdown(result.data.expiresIn)
                    emitEvent(ViewEffect.ResendCode)
                }

                is UseCaseResult.Error -> {
                    updateState { copy(isInProgress = false) }
                    showErrorMessage(result.error)
                }
            }
        }
    }

    override fun submitCode() {
        // Missing state falls back to invalid and empty, so the method returns before any request.
        val isCodeValid = currentValue?.isCodeValid ?: false
        val code = currentValue?.codesText ?: ""
        val phoneCodeId =  currentValue?.phoneCodeId ?: 0L
        val phoneNumber =  currentValue?.phoneNumber ?: ""
        if (!isCodeValid || code.isEmpty()) return
        updateState { copy(isInProgress = true, isResendVisible = true) }
        viewModelScope.launch {
            when (val result = verifySmsCodeUseCase.execute(VerifySmsCodeUseCaseParams(code,phoneNumber,phoneCodeId))) {
                is UseCaseResult.Success -> {
                    onSmsCodeVerified()
                }

                is UseCaseResult.Error -> {
                    // Errors here always pass false to the dialog, skipping the per-type handling
                    // in showErrorMessage.
                    updateState { copy(isInProgress = false, isResendVisible = false) }
                    emitEvent(ViewEffect.ShowErrorDialog(result.error.errorMessage, false))
                }
            }
        }
    }

    override fun onResume() {
        // Coming back (from the SMS app) leaves the screen as it is.
    }
}
