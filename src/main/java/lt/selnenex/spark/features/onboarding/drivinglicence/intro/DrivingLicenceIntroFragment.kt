/*
 * Fills the driving-licence onboarding intro screen with the title, subtitle and button label
 * chosen by the intro type from its navigation arguments. It also sets the toolbar title on the
 * onboarding view model. A button click passes that same type back to the view model. While the
 * view is started, the view model's loading flag drives the button's loading state.
 */
package lt.selnenex.spark.features.onboarding.drivinglicence.intro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceIntroBinding
import lt.selnenex.spark.features.onboarding.main.presentation.DrivingLicenceIntroType
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel
import viewbinding.viewBinding

class DrivingLicenceIntroFragment : DrivingLicenceIntroBaseFragment(R.layout.fragment_onboarding_driving_licence_intro) {

    private val args: DrivingLicenceIntroFragmentArgs by navArgs()

    private val binding by viewBinding(FragmentOnboardingDrivingLicenceIntroBinding::bind)

    // Shared with the onboarding host fragment two levels up.
    private val viewModel: OnboardingViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title goes through the shared view model, not this fragment's own views. It is set
        // again each time the view is recreated.
        viewModel.setToolbarTitle(getString(R.string.driving_licence_onboarding_introduction_toolbar_title))

        // Both registration-fee branches use the same subtitle and differ only in headline and
        // button text. Only Expired uses the reregister subtitle.
        when (args.drivingLicenceIntroType) {
            DrivingLicenceIntroType.RegistrationFeePending -> {
                binding.subtitleText.text = getString(R.string.driving_licence_onboarding_introduction_subtitle)
                binding.titleText.text = getString(R.string.driving_licence_onboarding_introduction_waiting_for_payment_headline)
                binding.shareButton.text = getString(R.string.driving_licence_onboarding_introduction_waiting_for_payment_call_to_action)
            }

            // Shares the generic next label with Expired. Only the payment-pending case gets its
            // own call-to-action text.
            DrivingLicenceIntroType.RegistrationFeePaid -> {
                binding.subtitleText.text = getString(R.string.driving_licence_onboarding_introduction_subtitle)
                binding.titleText.text = getString(R.string.driving_licence_onboarding_introduction_waiting_for_licence_headline)
                binding.shareButton.text = getString(R.string.action_next)
            }

            DrivingLicenceIntroType.Expired -> {
                binding.subtitleText.text = getString(R.string.driving_licence_onboarding_introduction_reregister_subtitle)
                binding.titleText.text = getString(R.string.driving_licence_onboarding_introduction_reregister_headline)
                binding.shareButton.text = getString(R.string.action_next)
            }
        }

        // The click sends the same intro type the screen was built from, so the view model gets
        // the case the user continued from.
        binding.shareButton.setOnClickListener { viewModel.onDrivingLicenceIntroContinue(args.drivingLicenceIntroType) }

        observeLoading()
    }

    private fun observeLoading() {
        // Scoping to viewLifecycleOwner ends collection when the view is destroyed.
        // repeatOnLifecycle cancels collection on stop and restarts it on start, so binding is
        // touched only while the view exists and is started.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    // Only isLoading is read from the state here. Any other field changes just
                    // rewrite the same flag.
                    binding.shareButton.isLoading = it.isLoading
                }
            }
        }
    }
}
