/*
 * Drives a sign-up form: the whole form lives in one SignupFormViewState held in currentValue, and
 * one-off screen actions go out through emitEvent. startRegistration seeds the state with names,
 * email, country and any social token, then loads the picture, referral code and agreement text.
 * submitRegistration registers the user, then logs in with the Google token, else the Facebook
 * token, else email and password. It then uploads any chosen picture, fetches the profile and
 * routes to the next onboarding step. The inProgress flag set by submitRegistration blocks most
 * edits until one of the ending paths clears it.
 */
package lt.selnenex.spark.features.signup.presentation

import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import files.convert
import app.pribenex.FieldState
import app.items.ListItemModel
import kotlinx.coroutines.launch
import app.registration.CheckRegistrationUseCase
import login.FacebookLogin as FacebookLoginContract
import app.login.LoginUseCase as LoginNativeUseCase
import app.registration.LoginWithFacebookUseCase
import app.login.LoginContract as NativeLoginContract
import app.registration.RegistrationContract
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsEvent
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStepResolver
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode
import lt.selnenex.spark.features.phoneconfirmation.domain.UpdatePhoneNumberUseCase
import lt.selnenex.spark.features.phoneconfirmation.domain.UpdatePhoneNumberUseCaseData
import lt.selnenex.spark.features.selectcountries.domain.entity.SupportedCountry
import lt.selnenex.spark.features.signup.domain.error.RegistrationError
import lt.selnenex.spark.shared.data.model.Agreement
import lt.selnenex.spark.shared.data.model.error.PhoneConfirmationRequiredError
import lt.selnenex.spark.shared.domain.entities.FieldValidationResult
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import usecase3.CardsRoute
import profile.picture.ProfilePicture
import app.usecases.ProfileFetchUseCase
import signup.usecase.GetAgreementsUseCase
import signup.usecase.GetPendingReferralCodeUseCase
import signup.usecase.RegisterUseCase
import signup.usecase.SignupCommand
import signup.usecase.SetProfilePictureUseCase
import app.signup2.SignupFormViewState
import usecase2.UseCaseResult
import app.util.PasswordValidator
import util.RandomStringGenerator
import app.util.ResourceProvider
import app.validation.RegistrationValidationResult as RegistrationFieldErrors
import app.viewmodel.ObservableViewModel

/**
 * Starting phone prefix and its id, kept until startRegistration or a picker choice replaces them.
 * The id is what openPhoneCodePicker hands to the picker.
 */
private const val DEFAULT_PHONE_COUNTRY_CODE = "370"
private const val DEFAULT_PHONE_CODE_ID = 129L

/**
 * Use cases run in coroutines on viewModelScope, so a call still pending when the view model is
 * cleared is cancelled and its result never reaches the state.
 */
class SignUpViewModel(
    private val resourceProvider: ResourceProvider,
    private val registerUseCase: RegisterUseCase,
    private val loginWithGoogleUseCase: CheckRegistrationUseCase,
    private val loginWithFacebookUseCase: LoginWithFacebookUseCase,
    private val loginNativeUseCase: LoginNativeUseCase,
    private val analytics: AnalyticsTracker,
    private val fetchProfileUseCase: ProfileFetchUseCase,
    private val setProfilePictureUseCase: SetProfilePictureUseCase,
    private val getPendingReferralCodeUseCase: GetPendingReferralCodeUseCase,
    private val getAgreementsUseCase: GetAgreementsUseCase,
    private val updatePhoneNumberUseCase: UpdatePhoneNumberUseCase,
    private val getNextOnboardingStepUseCase: OnboardingStepResolver,
) : ObservableViewModel<SignupFormViewState, SignupAction>() {

    /**
     * Only the phone values are set here; every other field keeps the default from
     * SignupFormViewState.
     */
    init {
        currentValue = SignupFormViewState(
            phoneCode = DEFAULT_PHONE_COUNTRY_CODE,
            phoneCodeId = DEFAULT_PHONE_CODE_ID,
        )
    }

    /**
     * On success the agreement text is replaced by showAgreements. On failure the error message is
     * shown in a dialog and the old agreement text stays.
     */
    private fun fetchAgreements(countryCode: String) {
        viewModelScope.launch {
            when (val result = getAgreementsUseCase.execute(countryCode)) {
                is UseCaseResult.Success -> showAgreements(result.data)
                is UseCaseResult.Error -> emitEvent(SignupAction.ShowErrorDialog(result.error.errorMessage))
            }
        }
    }

    /**
     * Last step after login and picture upload. The phone number and code id stored in the
     * profile, not the ones in the form, feed routeOnboarding. Any non-success result ends the
     * flow by clearing inProgress and going back.
     */
    private fun fetchProfilePhone() {
        viewModelScope.launch {
            when (val result = fetchProfileUseCase.execute()) {
                is UseCaseResult.Success -> {
                    val profile = result.data
                    routeOnboarding(profile.phoneNumber, profile.phoneCode.id)
                }

                else -> {
                    currentValue = currentValue?.copy(inProgress = false)
                    emitEvent(SignupAction.GoBack)
                }
            }
        }
    }

    /**
     * Titles are joined with ", " and put into the formatted consent string, so titles Terms and
     * Privacy give the argument "Terms, Privacy". Each title is made clickable where indexOf first
     * finds it, so a title that also appears earlier in the text gets its span at that earlier
     * spot.
     */
    private fun showAgreements(agreements: List<Agreement>) {
        val string = agreements.joinToString(", ") { it.title }
        val text = SpannableString(resourceProvider.getFormattedString(R.string.signup_screen_i_agree, string))
        // The spannable is stored before the spans are added. SpannableString is mutable, so the
        // spans set below land on the same object the state holds.
        currentValue = currentValue?.copy(agreementsSpannable = text)
        for (agreement in agreements) {
            val start = text.indexOf(agreement.title)
            val end = start + agreement.title.length
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onAgreementClicked(agreement)
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * A pending referral code replaces the referral field with a fresh FieldState, which drops any
     * value already typed. A failure leaves the field as it is.
     */
    private fun loadReferralCode() {
        viewModelScope.launch {
            when (val result = getPendingReferralCodeUseCase.execute()) {
                is UseCaseResult.Success -> currentValue =
                    currentValue?.copy(referralCodeFieldState = FieldState(value = result.data))

                else -> Unit
            }
        }
    }

    /**
     * Shared by all three login paths. Success moves on to uploadSelectedPicture, whose chain ends
     * in routeOnboarding. Failure shows the message and still runs finishSignup, because
     * registration itself has already succeeded by this point.
     */
    private fun handleRegistrationResult(result: UseCaseResult<*>) {
        when (result) {
            is UseCaseResult.Success -> {
                analytics.logEventForProvider(AnalyticsEvent.UserLoggedInEvent)
                uploadSelectedPicture()
            }

            is UseCaseResult.Error -> {
                emitEvent(SignupAction.ShowErrorDialog(result.error.errorMessage))
                finishSignup()
            }
        }
    }

    /**
     * Ends the submission by clearing inProgress, so the fields can be edited again. A
     * RegistrationError carries results per field; any other error carries only a message.
     */
    private fun applyRegistrationError(error: UseCaseError) {
        currentValue = currentValue?.copy(inProgress = false)
        when (error) {
            is RegistrationError -> applyValidationErrors(error.result)
            else -> emitEvent(SignupAction.ShowErrorDialog(error.errorMessage))
        }
    }

    /**
     * Only the isValid flag of each field is overwritten, so typed values stay. A field whose
     * state is null becomes an empty FieldState.
     */
    private fun applyValidationErrors(errors: RegistrationFieldErrors) {
        currentValue = currentValue?.copy(
            firstNameFieldState = currentValue?.firstNameFieldState?.copy(
                isValid = errors.firstName.isValid()
            ) ?: FieldState(),
            lastNameFieldState = currentValue?.lastNameFieldState?.copy(
                isValid = errors.lastName.isValid()
            ) ?: FieldState(),
            emailFieldState = currentValue?.emailFieldState?.copy(isValid = errors.email.isValid()) ?: FieldState(),
            phoneNumberFieldState = currentValue?.phoneNumberFieldState?.copy(
                isValid = errors.phoneNumber.isValid()
            ) ?: FieldState(),
            personalCodeFieldState = currentValue?.personalCodeFieldState?.copy(
                isValid = errors.personalCode.isValid()
            ) ?: FieldState(),
            phoneCodeFieldState = currentValue?.phoneCodeFieldState?.copy(
                isValid = errors.phoneCodeId.isValid()
            ) ?: FieldState(),
            referralCodeFieldState = currentValue?.referralCodeFieldState?.copy(
                isValid = errors.referralCode.isValid()
            ) ?: FieldState(),
            passwordFieldState = currentValue?.passwordFieldState?.copy(
                isValid = errors.password.isValid()
            ) ?: FieldState(),
        )
        // Only one notification is shown, picked by the first match in this order. With both email
        // and phone NOT_UNIQUE the result is AllowedItem; the phone case wins only when the email
        // check passed. Password matches only on BAD_FORMAT, while referral matches on any invalid
        // result.
        val errorModel = when {
            errors.email == FieldValidationResult.NOT_UNIQUE -> ListItemModel.AllowedItem
            errors.phoneNumber == FieldValidationResult.NOT_UNIQUE -> ListItemModel.VerifiedItem
            errors.personalCode == FieldValidationResult.NOT_UNIQUE -> ListItemModel.AlertItem
            errors.password == FieldValidationResult.BAD_FORMAT -> ListItemModel.WarningItem
            !errors.referralCode.isValid() -> ListItemModel.ChatItem
            else -> ListItemModel.ActiveItem
        }
        emitEvent(SignupAction.ShowErrorNotification(errorModel))
    }

    /**
     * Must run before submitRegistration, which reads back the country, tokens and names stored
     * here. Name and email fields become fresh FieldState objects, so earlier validation flags are
     * dropped. messageArg is passed to loadPictureFromUrl as the avatar URL, and message as its
     * overriding text.
     */
    fun startRegistration(
        firstName: String,
        lastName: String,
        email: String,
        googleIdToken: String?,
        messageArg: String?,
        facebookToken: String?,
        message: String?,
        supportedCountry: SupportedCountry,
    ) {
        // Password rules only apply when no social login token is present.
        val passwordRules = if (facebookToken == null && googleIdToken == null) {
            PasswordValidator.passwordRules
        } else {
            emptyList()
        }

        // The country values overwrite the defaults set in init.
        currentValue = currentValue?.copy(
            firstNameFieldState = FieldState(value = firstName),
            lastNameFieldState = FieldState(value = lastName),
            emailFieldState = FieldState(value = email),
            countryCode = supportedCountry.code,
            phoneCode = supportedCountry.phoneCode.code,
            phoneCodeId = supportedCountry.phoneCode.id,
            googleIdToken = googleIdToken,
            facebookToken = facebookToken,
            passwordValidationRules = passwordRules,
            supportedCountry = supportedCountry,
        )
        // These three run independently. The referral and agreement loads finish later in their
        // own coroutines, in any order.
        loadPictureFromUrl(messageArg, message)
        loadReferralCode()
        fetchAgreements(supportedCountry.code)
    }

    /**
     * Google wins when both tokens are set; native login is used only when neither token is
     * present.
     */
    private fun continueSubmission() {
        val googleIdToken = currentValue?.googleIdToken
        val facebookToken = currentValue?.facebookToken
        when {
            googleIdToken != null -> loginWithGoogle(googleIdToken)
            facebookToken != null -> loginWithFacebook(facebookToken)
            else -> loginNative()
        }
    }

    private fun loginNative() {
        // Credentials are read from the state when this is called; a missing field is sent as an
        // empty string.
        val password = currentValue?.passwordFieldState?.value ?: ""
        val email = currentValue?.emailFieldState?.value ?: ""
        viewModelScope.launch {
            val result =
                loginNativeUseCase.execute(NativeLoginContract.Params(email, password))
            handleRegistrationResult(result)
        }
    }

    private fun loginWithFacebook(token: String) {
        viewModelScope.launch {
            val result =
                loginWithFacebookUseCase.execute(FacebookLoginContract.Params(token))
            handleRegistrationResult(result)
        }
    }

    private fun loginWithGoogle(token: String) {
        viewModelScope.launch {
            val result = loginWithGoogleUseCase.execute(RegistrationContract.Params(token))
            handleRegistrationResult(result)
        }
    }

    /**
     * Asks the resolver for the next step with CardsRoute. PhoneVerification goes on to
     * updatePhoneNumber with the profile's phone. The two tutorial steps open the tutorial screen
     * as a single page or as several pages. Every other step is handed to the onboarding flow
     * screen unchanged, and a resolver error ends the flow through finishSignup.
     */
    private fun routeOnboarding(phoneNumber: String, phoneCodeId: Long) {
        viewModelScope.launch {
            when (val result = getNextOnboardingStepUseCase.execute(CardsRoute)) {
                is UseCaseResult.Success -> {
                    when (result.data) {
                        OnboardingStep.PhoneVerification -> updatePhoneNumber(
                            phoneNumber,
                            phoneCodeId,
                        )

                        OnboardingStep.ShortTutorial -> emitEvent(
                            SignupAction.OpenRegistrationTutorialScreen(
                                singlePage = true
                            )
                        )

                        OnboardingStep.Tutorial -> emitEvent(
                            SignupAction.OpenRegistrationTutorialScreen(
                                singlePage = false
                            )
                        )

                        else -> emitEvent(SignupAction.OpenOnboardingFlowScreen(result.data))
                    }
                }

                is UseCaseResult.Error -> finishSignup()
            }
        }
    }

    fun onAgreementClicked(agreement: Agreement) {
        emitEvent(SignupAction.OpenWebView(agreement.title, agreement.url))
    }

    /**
     * Ignored while a submission is in progress, so this call can never clear inProgress. It
     * changes the flag only when no submission is running.
     */
    fun setLoading(isLoading: Boolean) {
        if (currentValue?.inProgress == true) return
        currentValue = currentValue?.copy(inProgress = isLoading)
    }

    /**
     * Every field edit handler follows this pattern. Edits are ignored while in progress, and the
     * field is marked valid again so a server-side error clears as soon as the user types. If the
     * state or that field's state is null, the edit is dropped.
     */
    fun onEmailChanged(text: String) {
        if (currentValue?.inProgress == true) return
        val emailFieldState = currentValue?.emailFieldState?.copy(value = text, isValid = true) ?: return
        currentValue = currentValue?.copy(emailFieldState = emailFieldState)
    }

    /**
     * Uses a fixed name, phone and password plus a random 13-character personal code and email
     * prefix, so repeated fills differ. It only emits FillTestData and does not write the state
     * itself.
     */
    fun fillRandomTestUser() {
        val personalCode = RandomStringGenerator(13).nextString()
        val email = RandomStringGenerator(13).nextString() + "@gmail.com"
        emitEvent(
            SignupAction.FillTestData(
                firstName = "Testas",
                lastName = "Testauskas",
                email = email,
                phoneNumber = "60000000",
                personalCode = personalCode,
                password = "Testas123@",
                acceptTermsAndConditions = true,
            )
        )
    }

    fun onFirstNameChanged(text: String) {
        if (currentValue?.inProgress == true) return
        val firstNameFieldState =
            currentValue?.firstNameFieldState?.copy(value = text, isValid = true) ?: return
        currentValue = currentValue?.copy(firstNameFieldState = firstNameFieldState)
    }

    fun onLastNameChanged(text: String) {
        if (currentValue?.inProgress == true) return
        val lastNameFieldState =
            currentValue?.lastNameFieldState?.copy(value = text, isValid = true) ?: return
        currentValue = currentValue?.copy(lastNameFieldState = lastNameFieldState)
    }

    fun setTermsChecked(checked: Boolean) {
        if (currentValue?.inProgress == true) return
        // Stored as requiredConsentsGiven; submitRegistration does not read it.
        currentValue = currentValue?.copy(requiredConsentsGiven = checked)
    }

    fun onNewsletterCheckedChanged(checked: Boolean) {
        if (currentValue?.inProgress == true) return
        currentValue = currentValue?.copy(marketingConsent = checked)
    }

    fun onPhoneNumberChanged(text: String) {
        if (currentValue?.inProgress == true) return
        val phoneNumberFieldState =
            currentValue?.phoneNumberFieldState?.copy(value = text, isValid = true) ?: return
        currentValue = currentValue?.copy(phoneNumberFieldState = phoneNumberFieldState)
    }

    fun onPasswordChanged(text: String) {
        if (currentValue?.inProgress == true) return
        val passwordFieldState =
            currentValue?.passwordFieldState?.copy(value = text, isValid = true) ?: return
        currentValue = currentValue?.copy(passwordFieldState = passwordFieldState)
    }

    fun openPhoneCodePicker() {
        if (currentValue?.inProgress == true) return
        // Sends the current phone code id, or 0 when the state is null.
        emitEvent(SignupAction.OpenEvviVo(currentValue?.phoneCodeId ?: 0L))
    }

    /**
     * A null choice is ignored. The field keeps the id as text, while phoneCodeId and phoneCode
     * hold the values that submitRegistration and the SMS screen read.
     */
    fun onPhoneCodeSelected(code: PhoneCode?) {
        code ?: return
        if (currentValue?.inProgress == true) return
        val phoneCodeFieldState =
            currentValue?.phoneCodeFieldState?.copy(value = code.id.toString(), isValid = true) ?: return
        currentValue = currentValue?.copy(
            phoneCodeFieldState = phoneCodeFieldState,
            phoneCodeId = code.id,
            phoneCode = code.phoneCode,
        )
    }

    /**
     * Takes a CharSequence and stores its String form.
     */
    fun onReferralCodeChanged(text: CharSequence) {
        if (currentValue?.inProgress == true) return
        val referralCodeFieldState =
            currentValue?.referralCodeFieldState?.copy(value = text.toString(), isValid = true) ?: return
        currentValue = currentValue?.copy(
            referralCodeFieldState = referralCodeFieldState.copy(value = text.toString(), isValid = true)
        )
    }

    /**
     * The picture setters are not blocked by inProgress. The chosen picture is read only when
     * uploadSelectedPicture runs after login.
     */
    fun onPictureBytesSelected(data: ByteArray, url: String) {
        currentValue = currentValue?.copy(profilePicture = ProfilePicture.PictureFromUrl(data, url))
    }

    fun onProfilePictureClick() {
        if (currentValue?.inProgress == true) return
        emitEvent(SignupAction.OpenPicturePicker)
    }

    fun openLogin() {
        emitEvent(SignupAction.Finish)
    }

    /**
     * A null Uri keeps the current picture. The converted file is stored now and read only at
     * upload time.
     */
    fun onPictureUriSelected(uri: Uri?) {
        uri ?: return
        currentValue =
            currentValue?.copy(profilePicture = ProfilePicture.PictureFromFile(uri.convert()))
    }

    fun onPersonalCodeChanged(text: String) {
        if (currentValue?.inProgress == true) return
        val personalCodeFieldState =
            currentValue?.personalCodeFieldState?.copy(value = text, isValid = true) ?: return
        currentValue = currentValue?.copy(personalCodeFieldState = personalCodeFieldState)
    }

    fun toggleReferralTooltip() {
        // A null flag counts as hidden, so the first toggle shows the tooltip.
        val isToolTipVisible = currentValue?.showReferralTooltip ?: false
        currentValue = currentValue?.copy(showReferralTooltip = !isToolTipVisible)
    }

    fun submitRegistration() {
        // Checking and then setting inProgress turns a second tap into a no-op until one of the
        // ending paths clears the flag.
        if (currentValue?.inProgress == true) return
        currentValue = currentValue?.copy(inProgress = true)

        val firstName = currentValue?.firstNameFieldState?.value ?: ""
        val lastName = currentValue?.lastNameFieldState?.value ?: ""
        val email = currentValue?.emailFieldState?.value ?: ""
        val password = currentValue?.passwordFieldState?.value ?: ""
        val phoneNumber = currentValue?.phoneNumberFieldState?.value ?: ""
        val personalCode = currentValue?.personalCodeFieldState?.value ?: ""
        // The newsletter checkbox is sent as the marketing consent.
        val marketingConsent = currentValue?.marketingConsent ?: false
        val countryCode = currentValue?.countryCode ?: ""
        val phoneCodeId = currentValue?.phoneCodeId ?: 0L
        // Unlike the other fields, a missing referral code stays null instead of becoming an empty
        // string.
        val referralCode = currentValue?.referralCodeFieldState?.value

        val params = SignupCommand.Params(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password,
            phoneNumber = phoneNumber,
            personalCode = personalCode,
            agreeMarketing = marketingConsent,
            country = countryCode,
            phoneCodeId = phoneCodeId,
            referralCode = referralCode,
        )
        viewModelScope.launch {
            when (val registration = registerUseCase.execute(params)) {
                is UseCaseResult.Success -> {
                    // The ISO code comes from the supportedCountry saved by startRegistration;
                    // without it the event is tagged "Unknown".
                    val countryIso = currentValue?.supportedCountry?.getIsoCode() ?: "Unknown"
                    analytics.logEventEverywhere(
                        AnalyticsEvent.RegistrationEvent,
                        bundleOf("country" to countryIso),
                    )
                    // Logs in with the same credentials or token. inProgress stays set through the
                    // rest of the chain.
                    continueSubmission()
                }

                is UseCaseResult.Error -> applyRegistrationError(registration.error)
            }
        }
    }

    /**
     * Only hides the referral tooltip; form values and inProgress are kept.
     */
    fun resetState() {
        currentValue = currentValue?.copy(showReferralTooltip = false)
    }

    /**
     * The profile result is ignored. The fetch still finishes before inProgress is cleared and the
     * screen goes back.
     */
    private fun finishSignup() {
        viewModelScope.launch {
            fetchProfileUseCase.execute()
            currentValue = currentValue?.copy(inProgress = false)
            emitEvent(SignupAction.GoBack)
        }
    }

    /**
     * message wins over avatarUrl. Otherwise the URL is formatted into the picture string resource
     * and that text is emitted. When both are null, nothing is emitted.
     */
    private fun loadPictureFromUrl(avatarUrl: String?, message: String?) {
        val newAvatarUrl = message ?: avatarUrl?.let {
            resourceProvider.getFormattedString(R.string.signup_screen_profile_picture_title, it)
        }
        if (newAvatarUrl != null) {
            emitEvent(SignupAction.LoadPictureFromUrl(newAvatarUrl))
        }
    }

    /**
     * The upload result is not checked; routing continues through fetchProfilePhone either way.
     */
    private suspend fun setProfilePicture(bytes: ByteArray) {
        setProfilePictureUseCase.execute(bytes)
        fetchProfilePhone()
    }

    /**
     * Bytes come either from the downloaded data or from reading the picked file. With no picture,
     * the flow goes straight to fetchProfilePhone.
     */
    private fun uploadSelectedPicture() {
        viewModelScope.launch {
            val picture = currentValue?.profilePicture
            val data = when (picture) {
                is ProfilePicture.PictureFromUrl -> picture.data
                is ProfilePicture.PictureFromFile -> picture.file.readBytes()
                else -> null
            }
            if (data != null) {
                setProfilePicture(data)
            } else {
                fetchProfilePhone()
            }
        }
    }

    /**
     * Clears inProgress before branching, since every branch ends this screen's work. Success goes
     * back. A PhoneConfirmationRequiredError opens SMS verification with its expiresIn and the
     * form's phoneCode, which is empty if unset. Any other error also goes back.
     */
    private suspend fun updatePhoneNumber(phoneNumber: String, phoneCodeId: Long) {
        val params = UpdatePhoneNumberUseCaseData.getParams(
            phoneCodeId = phoneCodeId,
            phoneNumber = phoneNumber,
        )
        val result = updatePhoneNumberUseCase.execute(params)
        currentValue = currentValue?.copy(inProgress = false)
        when (result) {
            is UseCaseResult.Success -> emitEvent(SignupAction.GoBack)

            is UseCaseResult.Error -> {
                // The return inside the let block leaves updatePhoneNumber itself, so the SMS step
                // below runs only for a PhoneConfirmationRequiredError.
                val error = result.error as? PhoneConfirmationRequiredError ?: let {
                    emitEvent(SignupAction.GoBack)
                    return
                }
                emitEvent(
                    SignupAction.OpenSmsCodeVerificationScreen(
                        expiresIn = error.expiresIn,
                        phoneCodeId = phoneCodeId,
                        phoneNumber = phoneNumber,
                        phoneCode = currentValue?.phoneCode ?: "",
                    )
                )
            }
        }
    }
}
