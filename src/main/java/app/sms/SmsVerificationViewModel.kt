/*
 * View model for the SMS code screen, built on OtpPresenter and keeping all screen state in the
 * inherited currentValue. onCodeEntered must run first, because it stores the token that both
 * resending and submitting need. A resend asks for identity confirmation again and restarts the
 * countdown with the returned expiry. A submit logs in with the token and the typed code. The
 * isInProgress flag in the shared state makes any taps that arrive during a pending request return
 * early.
 */
package app.sms

import androidx.lifecycle.viewModelScope
import app.identity.IdentityConfirmationModel.ConfirmationParams
import app.identity.IdentityConfirmationUseCase
import login.LoginAction.Params as LoginParams
import login.LoginUseCase
import app.otp.OtpPresenter
import app.otp.ViewEffect
import kotlinx.coroutines.launch
import lt.selnenex.spark.base.AnalyticsEvent
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCase
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import usecase.GetHelpEmailUseCase
import usecase2.UseCaseResult
import app.util.DelayedRangeFlow
import app.util.ResourceProvider

class SmsVerificationViewModel(
    getHelpEmailUseCase: GetHelpEmailUseCase,
    parseOtpUseCase: ParseOtpUseCase,
    countDownTimer: DelayedRangeFlow,
    resourceProvider: ResourceProvider,
    private val smsLoginUseCase: LoginUseCase,
    private val analytics: AnalyticsTracker,
    private val confirmIdentityBySmsUseCase: IdentityConfirmationUseCase,
) : OtpPresenter(countDownTimer, getHelpEmailUseCase, parseOtpUseCase, resourceProvider) {

    /**
     * A null state counts as not submitting, so only an explicit isInProgress of true blocks new
     * requests.
     */
    private val isSubmitting: Boolean
        get() = currentValue?.isInProgress == true

    /**
     * Cooldown and invalid-token errors open the dialog with the flag set to true; every other
     * error passes false.
     */
    private fun showError(e: UseCaseError) = when (e) {
        is CoolDownError, is InvalidTokenError -> emitEvent(ViewEffect.ShowErrorDialog(e.errorMessage, true))
        else -> emitEvent(ViewEffect.ShowErrorDialog(e.errorMessage, false))
    }

    /**
     * This override and setResendEnabled both emit Close only when passed true; false does
     * nothing.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) emitEvent(ViewEffect.Close)
    }

    override fun setResendEnabled(isEnabled: Boolean) {
        if (isEnabled) emitEvent(ViewEffect.Close)
    }

    override fun onResendClick() {
        if (isSubmitting) return

        val token = currentValue?.token.orEmpty()

        // With no stored token, for example before onCodeEntered or when the state is null, a
        // resend does nothing.
        if (token.isNotEmpty()) {
            viewModelScope.launch {
                // The flag is set before the suspending call, so repeated taps hit the guard
                // above.
                currentValue = currentValue?.copy(isInProgress = true)

                when (val result = confirmIdentityBySmsUseCase.execute(ConfirmationParams(token))) {
                    is UseCaseResult.Success -> {
                        result.data.apply {
                            currentValue = currentValue?.copy(
                                isInProgress = false,
                                expiresIn = expiresIn
                            )

                            startCountdown(expiresIn)

                            emitEvent(ViewEffect.ResendCode)
                        }
                    }
                    is UseCaseResult.Error -> showError(result.error)
                }

                // This runs after both branches, so an error also clears the progress flag.
                currentValue = currentValue?.copy(isInProgress = false)
            }
        }
    }

    /**
     * When currentValue is null, the copy yields null and the token is not kept. The countdown
     * still starts, but later resend and submit calls then do nothing.
     */
    fun onCodeEntered(cooldownTime: Long, token: String) {
        // Token and cooldown are stored before the countdown starts, so onResendClick can read
        // the token.
        currentValue = currentValue?.copy(expiresIn = cooldownTime, token = token)
        startCountdown(cooldownTime)
    }

    override fun submitCode() {
        if (isSubmitting) return

        val isValid = currentValue?.isCodeValid == true
        val code = currentValue?.codesText.orEmpty()
        val token = currentValue?.token.orEmpty()

        // All three conditions must hold; an empty code or token skips the login entirely.
        if (isValid && code.isNotEmpty() && token.isNotEmpty()) {
            viewModelScope.launch {
                currentValue = currentValue?.copy(isInProgress = true, codeConfirmationInProgress = true)
                val loginResult = smsLoginUseCase.execute(LoginParams(token, code))

                when (loginResult) {
                    is UseCaseResult.Success -> {
                        analytics.logEventForProvider(AnalyticsEvent.UserLoggedInEvent)
                        // Success leaves both progress flags set, so any later submit or resend
                        // returns early.
                        emitEvent(ViewEffect.Continue)
                    }
                    is UseCaseResult.Error -> {
                        currentValue = currentValue?.copy(isInProgress = false, codeConfirmationInProgress = false)
                        showError(loginResult.error)
                    }
                }
            }
        }
    }
}
