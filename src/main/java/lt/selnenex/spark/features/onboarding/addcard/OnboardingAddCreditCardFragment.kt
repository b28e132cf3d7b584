/*
 * Hosts the shared add-card form inside onboarding, rendering it in a Compose view without its top
 * bar. It reports a successful add and the screen's toolbar title to the onboarding view model.
 * That model is looked up two fragments up, so this fragment must sit as a child of a child of
 * that owner. If it does not, requireParentFragment throws when the model is first used.
 */
package lt.selnenex.spark.features.onboarding.addcard

import app.addcard.AddCardFormFragment
import app.addcard.AddCardFormScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel
import ui.theme.AppTheme

class OnboardingAddCreditCardFragment : AddCardFormFragment() {

    /**
     * The delegate resolves lazily, so the grandparent lookup first happens in onViewCreated, once
     * the fragment is attached in its hierarchy.
     */
    private val viewModel by viewModels<OnboardingViewModel>(
        ownerProducer = { parentStoreOwner }
    )

    // The onboarding view model is scoped to the grandparent fragment.
    private val parentStoreOwner: ViewModelStoreOwner
        get() = requireParentFragment().requireParentFragment()

    override fun onCreditCardAddedSuccessfully() {
        // A successful add selects the new card and moves onboarding to its next step, as pressing
        // next would.
        viewModel.onCardAdded()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // This ties disposal of the composition to the fragment's view lifecycle, so it is
            // released when that view is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    AddCardFormScreen(
                        onCreditCardAddedSuccessfully = ::onCreditCardAddedSuccessfully,
                        onCloseClicked = {},
                        on3DSRequested = ::openThreeDSecureScreen,
                        onScanCardClicked = ::onScanCardClicked,
                        verticalSpacing = dialogTopInset,
                        showTopBar = false,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title goes to the shared onboarding model once the view exists, which is when the
        // parent lookup first runs.
        viewModel.setToolbarTitle(getString(R.string.onboarding_add_card_title))
    }
}
