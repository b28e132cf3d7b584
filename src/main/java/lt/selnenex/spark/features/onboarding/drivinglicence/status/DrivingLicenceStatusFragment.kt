/*
 * Shows the onboarding result screen for one driving-licence status taken from the navigation
 * arguments, setting the text, icon, button label and toolbar title for that status. The view
 * model comes from the fragment two levels above, so this screen and its host share one instance.
 * The button sends the same status back to that view model, and the button's loading flag follows
 * the view model's state while the view is started.
 */
package lt.selnenex.spark.features.onboarding.drivinglicence.status

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceStatusBinding
import lt.selnenex.spark.features.onboarding.main.presentation.DrivingLicenceStatus
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel
import app.core.AppNavigator
import viewbinding.viewBinding

class DrivingLicenceStatusFragment : InjectableDrivingLicenceStatusFragment(R.layout.fragment_onboarding_driving_licence_status) {

    // Shared with the onboarding host two fragment levels up
    private val viewModel: OnboardingViewModel by viewModels({ requireGrandparentFragment() })

    /**
     * Read lazily from the fragment's arguments on first use, so a missing or null status throws
     * IllegalArgumentException at that moment rather than when the fragment is created.
     */
    private val navArgs: DrivingLicenceStatusFragmentArgs by navArgs()

    @Inject lateinit var navigation: AppNavigator

    private val binding by viewBinding(FragmentOnboardingDrivingLicenceStatusBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A default title that each of the four branches below replaces, so it stays only if the
        // status matches none of them.
        viewModel.setToolbarTitle(getString(R.string.identity_verification_title))

        when (navArgs.drivingLicenceStatus) {
            DrivingLicenceStatus.ProcessingIxrerex -> {
                binding.statusText.text = getString(R.string.finish_verification_description)
                binding.description.text = getString(R.string.finish_verification_button)

                // Visibility is set in every branch, shown here and gone for Verified and
                // Declined, so the result does not rely on the layout's default.
                binding.description.isVisible = true

                binding.inviteButton.text = getString(R.string.id_declined_reorder)

                binding.statusIcon.background = ContextCompat.getDrawable(binding.root.context, R.drawable.identity_icon_processing)

                viewModel.setToolbarTitle(getString(R.string.identity_verification_in_progress_title))
            }

            DrivingLicenceStatus.ProcessingManual -> {
                binding.statusText.text = getString(R.string.identity_verification_in_progress_description)
                binding.description.text = getString(R.string.identity_verification_in_progress_name)

                binding.description.isVisible = true

                binding.inviteButton.text = getString(R.string.id_declined_reorder)

                binding.statusIcon.background = ContextCompat.getDrawable(binding.root.context, R.drawable.identity_icon_processing)

                viewModel.setToolbarTitle(getString(R.string.identity_verification_in_progress_title))
            }

            DrivingLicenceStatus.Verified -> {
                binding.statusText.text = getString(R.string.identity_verification_success_text)

                binding.description.isGone = true

                binding.inviteButton.text = getString(R.string.identity_verification_success_button)

                binding.statusIcon.background = ContextCompat.getDrawable(binding.root.context, R.drawable.drivers_licence_icon)

                viewModel.setToolbarTitle(getString(R.string.identity_verification_success_title))
            }

            DrivingLicenceStatus.Declined -> {
                binding.statusText.text = getString(R.string.identity_verification_declined_description)

                binding.description.isGone = true

                binding.inviteButton.text = getString(R.string.identity_verification_declined_button)

                binding.statusIcon.background = ContextCompat.getDrawable(binding.root.context, R.drawable.identity_icon_declined)

                viewModel.setToolbarTitle(getString(R.string.identity_verification_declined_title))
            }
        }

        // A function reference fits View.OnClickListener because onActionClicked takes the clicked
        // View, which it then ignores.
        binding.inviteButton.setOnClickListener(::onActionClicked)

        observeLoadingState()
    }

    /**
     * The view model closes the wizard (its NavigateBack), back to the screen under it.
     */
    private fun onActionClicked(view: View) {
        // Sends the status this screen was opened with instead of reading anything from the views,
        // so the action depends only on the navigation argument.
        viewModel.onDrivingLicenceStatusAction(navArgs.drivingLicenceStatus)
    }

    /**
     * Each requireParentFragment call throws IllegalStateException when there is no parent, so
     * this fragment must sit exactly two levels below the view model's owner. The lambda runs on
     * the first viewModel access.
     */
    private fun requireGrandparentFragment(): ViewModelStoreOwner {
        return requireParentFragment().requireParentFragment()
    }

    private fun observeLoadingState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each STARTED and is cancelled on STOPPED inside the view's
            // lifecycle scope, so binding is touched only while the view exists. Every state
            // received, including the one on a restart, applies isLoading again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    binding.inviteButton.isLoading = it.isLoading
                }
            }
        }
    }
}
