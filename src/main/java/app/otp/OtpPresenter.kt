/*
 * Drives an SMS one-time-code screen by keeping a CodeVerificationViewState in currentValue and
 * sending ViewEffect events to the view. Construction sets an initial state and starts loading a
 * help email in the background. Subclasses call startCountdown to run an expiry timer, which
 * updates the remaining-time text and clears the code when time runs out. Digits from typing or
 * from a parsed SMS are stored as integers, and a complete six-digit SMS code triggers the
 * subclass's submitCode. Input and some actions are ignored while a request is in progress.
 */
package app.otp

import lt.selnenex.spark.R
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.StyleSpan
import androidx.lifecycle.viewModelScope
import app.viewmodel.ObservableViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCase
import lt.selnenex.spark.features.smscodeverification.shared.domain.usecase.ParseOtpUseCaseData
import usecase.GetHelpEmailUseCase
import usecase2.UseCaseResult
import app.util.DelayedRangeFlow
import app.util.ResourceProvider

abstract class OtpPresenter(
    private val countDownTimer: DelayedRangeFlow,
    private val getHelpEmailUseCase: GetHelpEmailUseCase,
    private val parseOtpUseCase: ParseOtpUseCase,
    private val resourceProvider: ResourceProvider
) : ObservableViewModel<CodeVerificationViewState, ViewEffect>() {

    /**
     * Holds the running countdown so that a restart can cancel it; without that cancel, two timers
     * would both write expiresInCountDown.
     */
    private var countdownJob: Job? = null

    init {
        currentValue = CodeVerificationViewState()
        loadHelpEmail()
    }

    private fun loadHelpEmail() {
        viewModelScope.launch {
            // A failed result is ignored and helpEmail stays as in the initial state, so
            // onEditNumber falls back to an empty string.
            val result = getHelpEmailUseCase.execute()
            if (result is UseCaseResult.Success) {
                currentValue = currentValue?.copy(helpEmail = result.data)
            }
        }
    }

    /**
     * For example, 75 seconds becomes "01:15", which is placed into the remaining-time string
     * resource.
     */
    private fun formatTime(seconds: Long): String {
        return resourceProvider.getFormattedString(R.string.code_verification_remaining_time, DateUtils.formatElapsedTime(seconds))
    }

    /**
     * Runs when the countdown reaches its total. It empties the digits, asks the view to clear its
     * input, marks the time as expired, and then emits Retry.
     */
    private fun clearCode() {
        currentValue = currentValue?.copy(
            codes = emptyList(),
            clearCodeRequested = true,
            timeExpired = true
        )
        emitEvent(ViewEffect.Retry)
    }

    /**
     * Skipped while a request is in progress or the time has expired. Each character goes through
     * Character.getNumericValue, so "123456" becomes [1,2,3,4,5,6]; submitCode runs only for a
     * six-element list and only when the caller asks for it.
     */
    private fun applyCodeDigits(digits: CharSequence, submitWhenComplete: Boolean) {
        val state = currentValue
        if (state?.isInProgress == true || state?.isTimeExpired == true) return

        val codes = digits.map { Character.getNumericValue(it) }
        currentValue = currentValue?.copy(codes = codes)

        if (submitWhenComplete && codes.size == 6) {
            submitCode()
        }
    }

    protected fun startCountdown(total: Long) {

        countdownJob?.cancel()

        currentValue = currentValue?.copy(
            expiresInCountDown = formatTime(total),
            clearCodeRequested = false,
            timeExpired = false
        )

        // Each elapsed value shows total - elapsed; for example, total 60 with elapsed 15 shows
        // "00:45". When elapsed equals total, the code is cleared first and "00:00" is shown.
        countdownJob = viewModelScope.launch {
            countDownTimer.pollRange(total)
                .collect { elapsed ->
                    if (elapsed == total) {
                        clearCode()
                    }
                    val remaining = formatTime(total - elapsed)
                    currentValue = currentValue?.copy(expiresInCountDown = remaining)
                }
        }
    }

    /**
     * Bolds the first match of phoneNumber inside the formatted hint and stores the styled text in
     * state.
     */
    fun highlightPhoneNumber(phoneNumber: String) {

        val fullText = resourceProvider.getFormattedString(
            R.string.code_verification_sms_hint_template,
            phoneNumber
        )

        val spannable = SpannableString(fullText)

        val start = fullText.indexOf(phoneNumber)
        val end = start + phoneNumber.length

        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        currentValue = currentValue?.copy(
            smsVerificationDescription = spannable
        )
    }

    open fun onResume() {}
    abstract fun submitCode()

    /**
     * Dismissal is blocked while a request is in progress; subclasses may extend this.
     */
    open fun onCancel() {
        if (currentValue?.isInProgress == true) return
        emitEvent(ViewEffect.Dismissed)
    }

    fun onSubmit() {
        submitCode()
    }

    fun onSmsReceived(message: String) {
        val state = currentValue
        // The state is checked before the parse starts and again in applyCodeDigits after it
        // finishes, so a code arriving during a request or after expiry is dropped.
        if (state?.isInProgress == true || state?.isTimeExpired == true) return

        viewModelScope.launch {

            val params = ParseOtpUseCaseData.getParams(message)
            val result = parseOtpUseCase.execute(params)

            if (result is UseCaseResult.Success) {
                // An SMS code is submitted automatically once it yields six digits.
                applyCodeDigits(result.data.otp, submitWhenComplete = true)
            }
        }
    }

    fun onCodeEntered(code: CharSequence) {
        // Typed digits only update the state; submission waits for onSubmit.
        applyCodeDigits(code, submitWhenComplete = false)
    }

    /**
     * Sends the loaded help email, or an empty string if none was loaded; does nothing while in
     * progress.
     */
    fun onEditNumber() {
        if (currentValue?.isInProgress == true) return

        emitEvent(
            ViewEffect.OpenHelpEmail(currentValue?.helpEmail.orEmpty())
        )
    }

    abstract fun setLoading(value: Boolean)
    abstract fun setResendEnabled(enabled: Boolean)
    abstract fun onResendClick()
}
