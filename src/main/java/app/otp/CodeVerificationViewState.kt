/*
 * Holds immutable state for a code-entry screen: the entered code values, progress and expiry
 * flags, and flow details. Derived properties turn the codes list into per-position text,
 * emptiness checks and a validity flag. Changes are made by copying the state with new values.
 */
package app.otp

import android.text.Spannable
import kotlin.collections.emptyList
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource

data class CodeVerificationViewState(
    val isInProgress: Boolean = false,
    val codeConfirmationInProgress: Boolean = false,
    val expiresIn: Long = 0,
    val phoneCodeId: Long = 0,
    val phoneNumber: String = "",
    val token: String = "",
    val expiresInCountDown: String = "",
    val timeExpired: Boolean = false,
    val codes: List<Int> = emptyList(),
    val helpEmail: String = "",
    val openedFromSignupForm: Boolean = false,
    val mfaFlowSource: MfaFlowSource? = null,
    val smsVerificationDescription: Spannable? = null,
    val clearCodeRequested: Boolean = false,
    val errorCode: List<Int> = emptyList(),
    val isResendVisible: Boolean = false,
) {
    /**
     * This is computed once at construction, unlike the getters below, so it always reflects the
     * codes passed in; [1, 2, 3] gives "123".
     */
    val codesText = codes.joinToString("")
    /**
     * A missing position yields an empty string: with codes [4], firstCode is "4" and secondCode
     * is "".
     */
    val firstCode: String get() = (codes.getOrNull(0) ?: "").toString()
    val secondCode: String get() = (codes.getOrNull(1) ?: "").toString()
    val thirdCode: String get() = (codes.getOrNull(2) ?: "").toString()
    val fourthCode: String get() = (codes.getOrNull(3) ?: "").toString()
    val fifthCode: String get() = (codes.getOrNull(4) ?: "").toString()
    val sixthCode: String get() = (codes.getOrNull(5) ?: "").toString()

    /**
     * This requires codesText to match the validator's pattern and needs both timeExpired and
     * isInProgress to be false; codeConfirmationInProgress is not checked here.
     */
    val isCodeValid
        get() = CodeFormatValidator.getSixDigitSuffixRegex().matches(codesText) && !timeExpired && !isInProgress

    val isIdle
        get() = !isInProgress && !codeConfirmationInProgress && !timeExpired

    val isTimeExpired: Boolean
        get() = timeExpired

    /**
     * && binds before ||, so ProfileUpdate alone makes this true, while Registration also needs
     * the time to be expired.
     */
    val isRegistrationFlow: Boolean
        get() = isTimeExpired && mfaFlowSource == MfaFlowSource.Registration ||
                mfaFlowSource == MfaFlowSource.ProfileUpdate

    fun hasSmsVerificationDescription(): Boolean = smsVerificationDescription != null
    val isFifthCodeEmpty get() = fifthCode.isEmpty()
    val isFirstCodeEmpty get() = firstCode.isEmpty()
    val isFourthCodeEmpty get() = fourthCode.isEmpty()
    val isSecondCodeEmpty get() = secondCode.isEmpty()
    val isSixthCodeEmpty get() = sixthCode.isEmpty()
    val isThirdCodeEmpty get() = thirdCode.isEmpty()
    val isTimeNotExpired get() = !timeExpired
}
