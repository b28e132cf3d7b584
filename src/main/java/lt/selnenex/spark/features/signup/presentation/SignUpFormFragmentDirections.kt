/*
 * Offers one factory for each action that leaves the sign-up form, each returning NavDirections
 * for NavController.navigate. Actions with arguments get a class that holds them and builds the
 * Bundle. The move to the main screen carries no arguments, so ActionOnlyNavDirections with just
 * the action id is enough.
 */
package lt.selnenex.spark.features.signup.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig

public class SignUpFormFragmentDirections private constructor() {
  public companion object {
    /**
     * singlePage defaults to false, so a call with no argument passes false.
     */
    public fun actionSignUpFormFragmentToRegistrationTutorialFragment(singlePage: Boolean = false):
        NavDirections = ActionSignUpFormFragmentToRegistrationTutorialFragment(singlePage)

    /**
     * The defaults give an empty title and no url, which ActionToWebViewDialogFragment stores in
     * the Bundle as "" and null.
     */
    public fun actionSignUpFormFragmentToWebViewDialogFragment(title: String = "", url: String? = null):
        NavDirections = ActionToWebViewDialogFragment(title, url)

    public fun actionSignUpFormFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signUpFormFragment_to_mainFragment)

    public fun actionSignUpFormFragmentToOnboardingFlowFragment(onboardingStep: OnboardingStep):
        NavDirections = ActionToOnboardingFlowFragment(onboardingStep)

    public fun actionSignUpFormFragmentToEvviVoFragment(preselectedPhoneCodeId: Long):
        NavDirections = ActionSignUpFormFragmentToEvviVoFragment(preselectedPhoneCodeId)

    public fun actionSignUpFormFragmentToPicturePickerDialog(configs: PicturePickerConfig):
        NavDirections = ActionToPicturePickerDialog(configs)

    /**
     * The four values are passed in this order to the constructor, which stores them under keys of
     * the same names.
     */
    public fun actionSignUpFormFragmentToRegistrationSmsCodeVerificationFragment(
      expiresIn: Long,
      phoneCodeId: Long,
      phoneNumber: String,
      phoneCode: String,
    ): NavDirections = ActionToRegistrationSmsCodeVerificationFragment(expiresIn, phoneCodeId,
        phoneNumber, phoneCode)
  }
}
