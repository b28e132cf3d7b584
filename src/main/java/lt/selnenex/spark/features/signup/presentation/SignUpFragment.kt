package lt.selnenex.spark.features.signup.presentation

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.databinding.FragmentRegistrationSelectionBinding
import app.core.AppNavigator
import ui.theme.AppTheme
import app.util.showEndpointPasswordDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import viewbinding.viewBinding
import designsystem.component.CenteredToolbarColors

/**
 * The layout passed to the base class must be the one that FragmentRegistrationSelectionBinding
 * binds to.
 */
class SignUpFragment : SignUpFragmentBase(R.layout.fragment_registration_selection) {
    private val binding: FragmentRegistrationSelectionBinding by viewBinding(FragmentRegistrationSelectionBinding::bind)

    @Inject
    lateinit var navigation: AppNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the base class finishes its view setup before the binding is used.
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Disposes the composition when the view tree lifecycle is destroyed, not when the
            // fragment is, so it follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        navigationIcon = Icon.CloseLight,
                        colors = CenteredToolbarColors.dark(),
                        onNavigationClick = {
                            tryNavigateUp()
                        },
                    )
                }
            }
        }
        // The texts are set from numeric resource ids at runtime. These take the place of any text
        // given in the layout.
        binding.apply {
            buttonThird.setText(R.string.signup_options_terms)
            buttonFirst.setText(R.string.signup_options_first)
            buttonSecond.setText(R.string.signup_options_second)
            titleText.setText(R.string.signup_options_title)
            subtitleText.setText(R.string.signup_options_subtitle)

            buttonThird.setOnClickListener(::onTermsClick)
            // Privacy handling sits on layoutContainer, not on a button, so a tap anywhere inside
            // that container triggers it.
            layoutContainer.setOnClickListener(::onPrivacyClick)

            buttonFirst.setOnClickListener(::onFirstOptionClick)
            buttonSecond.setOnClickListener(::onSecondOptionClick)
            // A long press on the icon opens the endpoint dialog. Returning true marks the long
            // click as consumed, so no ordinary click follows it.
            iconImage.setOnLongClickListener(::onRootLongClick)
        }
    }

    private fun onFirstOptionClick(view: View) {
        navigation.navigateToFirstOption()
    }

    private fun onSecondOptionClick(view: View) {
        navigation.navigateToSecondOption()
    }

    private fun onRootLongClick(view: View): Boolean {
        requireActivity().showEndpointPasswordDialog()
        return true
    }

    private fun onTermsClick(view: View) {
        // The action id is passed on its own, so no signupArgsData goes with it.
        tryNavigateFragment(R.id.action_signupFragment_to_selectCountryFragment)
    }

    private fun onPrivacyClick(view: View) {
        tryNavigateFragment(R.id.action_signupFragment_to_loginFragment)
    }
}
