/*
 * Runs the SMS code screen of the registration flow on top of OtpPresenter, whose currentValue
 * state and emitEvent channel it shares. On creation it reads the navigation arguments, fills the
 * phone fields and starts the expiry countdown. Submitting a valid code calls the verify use case.
 * On success it resolves the next onboarding step and turns it into a navigation effect. Resending
 * asks for a new code and restarts the countdown. Both request paths set isInProgress before
 * launching and clear it when the result comes back, and failures are shown as error dialogs.
 */
package lt.selnenex.spark.features.smscodeverification.registrationverification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.otp.OtpPresenter
import app.otp.ViewEffect

import kotlinx.coroutines.launch

import usecase.GetHelpEmailUseCase
import usecase.SendSmsCodeUseCase
import usecase.VerifySmsCodeUseCase
import usecase.VerifySmsCodeUseCaseParams

import usecase2.UseCaseResult

import usecase3.CardsRoute

import app.util.DelayedRangeFlow
import app.util.ResourceProvider

import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCase
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.domain.entities.UseCaseError

class RegistrationSmsCodeVerificationViewModel(
    private val verifySmsCodeUseCase: VerifySmsCodeUseCase,
    private val resendSmsCodeUseCase: SendSmsCodeUseCase,
    private val getNextOnboardingStepUseCase: OnboardingStepResolver,
    savedStateHandle: SavedStateHandle,
    getHelpEmailUseCase: GetHelpEmailUseCase,
    parseOtpUseCase: ParseOtpUseCase,
    countDownTimer: DelayedRangeFlow,
    resourceProvider: ResourceProvider
) : OtpPresenter(
    countDownTimer = countDownTimer,
    getHelpEmailUseCase = getHelpEmailUseCase,
    parseOtpUseCase = parseOtpUseCase,
    resourceProvider = resourceProvider
) {

    init {
        val safeArgs =
            RegistrationSmsCodeVerificationFragmentArgs.fromSavedStateHandle(savedStateHandle)
        highlightPhoneNumber("+${safeArgs.phoneCode}${safeArgs.phoneNumber}")
        // The copy only happens when a state already exists. A null currentValue stays null, and
        // later reads then fall back: submitCode and onResendClick return without doing anything.
        currentValue = currentValue?.copy(
            expiresIn = safeArgs.expiresIn,
            phoneCodeId = safeArgs.phoneCodeId,
            phoneNumber = safeArgs.phoneNumber,
            mfaFlowSource = MfaFlowSource.Registration,
        )
        // The countdown uses the same expiresIn that was just stored in the state.
        startCountdown(safeArgs.expiresIn)
    }

    private fun showError(error: UseCaseError) {
        // The second dialog argument is true only for CoolDownError and InvalidTokenError.
        // submitCode builds the same flag inline.
        when (error) {
            is CoolDownError, is InvalidTokenError -> {
                emitEvent(ViewEffect.ShowErrorDialog(error.errorMessage, true))
            }

            else -> {
                emitEvent(ViewEffect.ShowErrorDialog(error.errorMessage, false))
            }
        }
    }

    private fun navigateToNextStep() {
        viewModelScope.launch {
            // The step is resolved with CardsRoute as the input.
            val nextStep = getNextOnboardingStepUseCase(CardsRoute)
            // Both progress flags are cleared before branching, so they reset whether or not the
            // step resolved.
            currentValue = currentValue?.copy(
                isInProgress = false,
                codeConfirmationInProgress = false,
            )
            // A failed step resolution emits Back.
            when (nextStep) {
                is UseCaseResult.Success -> {
                    // ShortTutorial opens a single-page tutorial and Tutorial opens the full one.
                    // Close closes the screen, and any other step is passed to the onboarding flow
                    // screen.
                    when (nextStep.data) {
                        OnboardingStep.ShortTutorial -> {
                            emitEvent(
                                ViewEffect.OpenRegistrationTutorialScreen(
                                    singlePage = true
                                )
                            )
                        }

                        OnboardingStep.Tutorial -> {
                            emitEvent(
                                ViewEffect.OpenRegistrationTutorialScreen(
                                    singlePage = false
                                )
                            )
                        }

                        OnboardingStep.Close -> {
                            emitEvent(ViewEffect.Close)
                        }

                        else -> {
                            emitEvent(ViewEffect.OpenOnboardingFlowScreen(nextStep.data))
                        }
                    }
                }

                else -> {
                    emitEvent(ViewEffect.Back)
                }
            }
        }
    }

    /**
     * Only true has an effect here, where it emits Close. False is ignored.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            emitEvent(ViewEffect.Close)
        }
    }

    /**
     * Same pattern as setLoading: true emits Close and false does nothing.
     */
    override fun setResendEnabled(enabled: Boolean) {
        if (enabled) {
            emitEvent(ViewEffect.Close)
        }
    }

    override fun onResendClick() {
        // This stops a second resend from starting while any request is running.
        if (currentValue?.isInProgress == true) return
        val phone = currentValue?.phoneNumber
        val phoneCodeId = currentValue?.phoneCodeId
        // The phone must be non-empty and phoneCodeId non-null and non-zero. For example,
        // phoneCodeId 0 returns before any state change.
        if (phone.isNullOrEmpty() || phoneCodeId == null || phoneCodeId == 0.toLong()) return

        // Earlier error codes are cleared when the request starts.
        currentValue = currentValue?.copy(
            isInProgress = true,
            errorCode = emptyList(),
        )

        viewModelScope.launch {
            // The resend call takes no arguments. The phone and id above are only checked, never
            // passed.
            when (val result = resendSmsCodeUseCase()) {
                is UseCaseResult.Success -> {
                    currentValue = currentValue?.copy(
                        isInProgress = false,
                        expiresIn = result.data.expiresIn,
                    )
                    // The countdown restarts with the expiry returned by the server, and then
                    // ResendCode is emitted.
                    startCountdown(result.data.expiresIn)
                    emitEvent(ViewEffect.ResendCode)
                }

                is UseCaseResult.Error -> {
                    currentValue = currentValue?.copy(
                        isInProgress = false,
                    )
                    showError(result.error)
                }
            }
        }
    }

    override fun submitCode() {
        // A code is read only when isCodeValid is true. An invalid code or null state returns at
        // once.
        val code = currentValue?.codesText.takeIf { currentValue?.isCodeValid == true } ?: return
        // Missing fields fall back to 0L and an empty phone number.
        val phoneCodeId = currentValue?.phoneCodeId ?: 0L
        val phoneNumber = currentValue?.phoneNumber ?: ""
        // An empty code returns before the progress flags are set.
        if (code.isEmpty()) return

        currentValue = currentValue?.copy(
            isInProgress = true,
            codeConfirmationInProgress = true,
        )

        viewModelScope.launch {
            when (val result = verifySmsCodeUseCase(
                VerifySmsCodeUseCaseParams(
                    smsCode = code,
                    phoneNumber = phoneNumber,
                    phoneCodeId = phoneCodeId
                )
            )) {
                is UseCaseResult.Success -> {
                    // The progress flags stay set until navigateToNextStep clears them after
                    // resolving the step.
                    navigateToNextStep()
                }

                is UseCaseResult.Error -> {
                    currentValue = currentValue?.copy(
                        isInProgress = false,
                        codeConfirmationInProgress = false,
                    )
                    emitEvent(
                        ViewEffect.ShowErrorDialog(
                            result.error.errorMessage,
                            result.error is CoolDownError || result.error is InvalidTokenError
                        )
                    )
                }
            }
        }
    }

    /**
     * Every resume emits ConfirmCode again.
     */
    override fun onResume() {
        emitEvent(ViewEffect.ConfirmCode)
    }
}
