/*
 * Hosts the registration tutorial as a Compose screen inside a fragment, wrapped in the app theme.
 * A back request navigates up. Choosing an onboarding step navigates along the
 * tutorial-to-onboarding-flow action, with the step packed into a Bundle by
 * OnboardingFlowFragmentArgs.
 */
package lt.selnenex.spark.features.onboarding.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lt.selnenex.spark.R
import composehost.newComposeView
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragmentArgs

class RegistrationTutorialFragment : InjectableRegistrationTutorialFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return newComposeView {
            AppTheme {
                RegistrationTutorialScreen(
                    navigateBack = { tryNavigateUp() },
                    navigateToOnboardingStep = { step ->
                        tryNavigateFragment(
                            R.id.action_registrationTutorialFragment_to_onboardingFlowFragment,
                            OnboardingFlowFragmentArgs(step).toBundle()
                        )
                    }
                )
            }
        }
    }
}
