/*
 * Hosts the native login screen: it inflates a data-bound layout with the view model as presenter,
 * puts a Compose toolbar on top, and carries out the actions the view model emits through
 * eventFlow. The system back press does not pop the stack but is handed to the view model's
 * onNextClicked. Only an ExitAction switches that interception off and navigates up. The back
 * callback is added in onViewCreated and removed in onDestroyView, so it is registered only while
 * the view exists.
 */
package lt.selnenex.spark.features.login.loginnative.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.LoginNativeBinding
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationFragmentArgs
import app.core.AppNavigator
import ui.theme.AppTheme
import util.hideKeyboard
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

@AndroidEntryPoint
class LoginNativeFragment : Hilt_LoginNativeFragment(R.layout.login_native) {

    private lateinit var binding: LoginNativeBinding

    @Inject
    lateinit var navigation: AppNavigator

    private val viewModel by viewModels<LoginNativeViewModel>()

    /**
     * Created lazily once per fragment instance and enabled from the start, so while it is
     * registered every back press goes to onNextClicked instead of the default navigation.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onNextClicked()
            }
        }
    }

    private fun hideLoginButton() {
        binding.loginButton.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view lifecycle owner, not the fragment, drives the binding's observed data, so
        // updates stop when the view is destroyed.
        val localBinding = LoginNativeBinding.inflate(inflater).apply {
            setPresenter(viewModel)
            this.lifecycleOwner = viewLifecycleOwner
        }
        binding = localBinding

        val rootView = localBinding.root
        binding.composeView.run {
            // Ties the composition to the view tree's lifecycle, so the toolbar is disposed
            // together with the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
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

        return rootView
    }

    override fun onDestroyView() {
        // Without this the activity's dispatcher would keep the callback after the view is gone;
        // onViewCreated adds it again.
        backPressedCallback.remove()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No lifecycle owner is passed, so the dispatcher holds the callback until onDestroyView
        // removes it.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)

        observeActions()
        hideLoginButton()
    }

    private fun observeActions() {
        // Delivery is bound to the view lifecycle, so an action cannot reach the binding after the
        // view is destroyed.
        viewModel.eventFlow.observe(
            viewLifecycleOwner
        ) { action -> handleAction(action) }
    }

    private fun handleAction(action: LoginNativeAction) {
        when (action) {
            LoginNativeAction.ExitAction -> {
                // Disabled first so that the navigation up is not redirected to onNextClicked
                // again.
                backPressedCallback.isEnabled = false
                tryNavigateUp()
            }

            LoginNativeAction.MainNavigationAction -> {
                view?.hideKeyboard()
                // The navigator is told that login finished before the fragment moves to the main
                // destination.
                navigation.onLoginCompleted()
                tryNavigateFragment(R.id.action_loginNativeFragment_to_mainFragment)
            }

            is LoginNativeAction.OpenConfirmIdentityScreen -> {
                view?.hideKeyboard()
                // Arguments go in the order token, phone, email, unlike the action's field order;
                // because all three are strings, swapping them would not fail to compile.
                tryNavigateFragment(
                    R.id.action_loginNativeFragment_to_loginIdentityConfirmationFragment,
                    LoginIdentityConfirmationFragmentArgs(
                        action.token,
                        action.maskedPhoneNumber,
                        action.maskedEmail
                    ).toBundle()
                )
            }

            is LoginNativeAction.ShowErrorNotification -> {
                binding.notificationView.show(action.notification)
            }
        }
    }
}
