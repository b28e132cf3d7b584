/*
 * Defines the closed set of one-off actions the signup presentation layer can emit: moving back or
 * finishing, opening other screens, picking or loading a picture, showing errors and prefilling
 * the form. Object cases carry no data, while data classes carry what their target needs, so a
 * `when` over SignupAction can be exhaustive.
 */
package lt.selnenex.spark.features.signup.presentation

import app.items.ListItemModel
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

sealed class SignupAction {

    object GoBack : SignupAction()
    object Finish : SignupAction()
    object OpenPicturePicker : SignupAction()

    data class LoadPictureFromUrl(val url: String) : SignupAction()

    data class OpenEvviVo(val selectedPhoneCodeId: Long) : SignupAction()

    data class OpenOnboardingFlowScreen(
        val onboardingStep: OnboardingStep
    ) : SignupAction()

    data class OpenRegistrationTutorialScreen(
        val singlePage: Boolean
    ) : SignupAction()

    /**
     * Carries both the phone code and its id alongside the number, plus the expiry value for the
     * code that was sent.
     */
    data class OpenSmsCodeVerificationScreen(
        val expiresIn: Long,
        val phoneCodeId: Long,
        val phoneNumber: String,
        val phoneCode: String,
    ) : SignupAction()

    data class OpenWebView(
        val title: String,
        val url: String,
    ) : SignupAction()

    data class ShowErrorDialog(
        val message: String
    ) : SignupAction()
    data class ShowErrorNotification(
        val notification: ListItemModel
    ) : SignupAction()

    data class FillTestData(
        val firstName: String,
        val lastName: String,
        val email: String,
        val phoneNumber: String,
        val personalCode: String,
        val password: String,
        val acceptTermsAndConditions: Boolean,
    ) : SignupAction()
}
