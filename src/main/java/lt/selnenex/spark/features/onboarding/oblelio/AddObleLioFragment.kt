/*
 * Shows the add-card intro screen in Compose and passes the continue tap to the onboarding view
 * model shared with the grandparent fragment. One navigation argument sets two things: whether the
 * subtext is shown and the flag given to showAddCardForm. Both are true only for
 * RegistrationFeePending. Once the view exists, the fragment sets the toolbar title.
 */
package lt.selnenex.spark.features.onboarding.oblelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import composehost.newComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingViewModel
import oblelio.AddObleLioScreen
import ui.theme.AppTheme

class AddObleLioFragment : ObleLioBaseFragment() {

    /**
     * This is read lazily from the fragment arguments. When no type was passed, it falls back to
     * RegistrationFeePending.
     */
    private val navArgs by navArgs<AddObleLioFragmentArgs>()

    // Shared with the onboarding flow, owned by the grandparent fragment
    private val viewModel: OnboardingViewModel by viewModels(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return newComposeView {
            AppTheme {
                AddObleLioScreen(
                    onContinueClicked = {
                        viewModel.showAddCardForm(navArgs.addObleLioType == AddObleLioType.RegistrationFeePending)
                    },
                    showSubtext = navArgs.addObleLioType == AddObleLioType.RegistrationFeePending,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after onCreateView each time the view is created, so the title is set again
        // after the view is recreated.
        viewModel.setToolbarTitle(getString(R.string.title_add_card_intro))
    }
}
