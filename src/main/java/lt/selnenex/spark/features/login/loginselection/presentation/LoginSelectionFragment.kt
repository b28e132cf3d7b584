/*
 * Shows the login-method selection screen and carries out the actions its view model emits.
 * onCreateView inflates a data-bound layout, gives it the view model and the view lifecycle owner,
 * and fills its ComposeView with a toolbar that navigates up. onViewCreated then subscribes to
 * eventFlow. Each LoginSelectionAction maps to one call: a sign-in flow on the navigator, a
 * fragment navigation by action id, or a dialog on the host activity.
 */
package lt.selnenex.spark.features.login.loginselection.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.LoginSelectionBinding as FragmentLoginSelectionBinding
import javax.inject.Inject
import lt.selnenex.spark.R
import app.core.AppNavigator
import ui.theme.AppTheme
import app.util.showEndpointPasswordDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
class LoginSelectionFragment : Hilt_LoginSelectionFragment(R.layout.fragment_login_selection) {

    @Inject
    lateinit var navigation: AppNavigator

    private val viewModel: LoginSelectionViewModel by viewModels()
    private lateinit var binding: FragmentLoginSelectionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginSelectionBinding.inflate(inflater)
        binding.setViewModel(viewModel)
        // Data-bound observable expressions follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        with(binding.composeView) {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the toolbar
            // lives exactly as long as the fragment view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        colors = CenteredToolbarColors.dark(),
                        navigationIcon = NavigationIcon.BackLight,
                        onNavigationClick = { tryNavigateUp() }
                    )
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeActions()
    }

    private fun observeActions() {
        // Observing with viewLifecycleOwner ends the subscription with the view, and a recreated
        // view subscribes again in onViewCreated.
        viewModel.eventFlow.observe(viewLifecycleOwner, ::handleAction)
    }

    /**
     * The when is exhaustive over the sealed class, so any new LoginSelectionAction subtype needs
     * a branch here.
     */
    private fun handleAction(action: LoginSelectionAction) {
        when (action) {
            LoginSelectionAction.NavigateForward -> navigation.startGoogleSignIn()
            LoginSelectionAction.NavigateBack -> navigation.startFacebookLogin()
            LoginSelectionAction.NavigateToLoginNative -> tryNavigateFragment(R.id.action_loginSelectionFragment_to_loginNativeFragment)
            LoginSelectionAction.NavigateToSignup -> tryNavigateFragment(R.id.action_loginSelectionFragment_to_signupFragment)
            // activity is null once the fragment is detached, and then no dialog is shown.
            LoginSelectionAction.OpenExternal -> activity?.showEndpointPasswordDialog()
        }
    }
}
