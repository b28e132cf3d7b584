/*
 * Draws the account-protection prompt in Compose and turns the view model's one-shot action into
 * navigation. State is collected only while the lifecycle allows, and each non-null action is
 * cleared on the view model before anything else happens. A proceed action opens phone
 * confirmation with `Security` as the flow source, and a failure navigates up. The screen itself
 * comes from `showDaldeLorUi`, which gets the view model's continue, skip and retry handlers.
 */
package lt.selnenex.spark.features.daldelor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.compose.createComposeView
import app.util.tryNavigateUp
import dagger.hilt.android.AndroidEntryPoint
import daldelor.FailureState
import daldelor.ProceedState
import daldelor.showDaldeLorUi
import androidx.navigation.fragment.findNavController
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import ui.theme.AppTheme

/**
 * Protect your account: asks the user to confirm a phone number for two-step sign-in; Continue
 * opens the phone confirmation.
 */
@AndroidEntryPoint
class DaldeLorFragment : DaldeLorFragmentBase() {

    private val viewModel by viewModels<DaldeLorViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            AppTheme {
                val state by viewModel.stateFlow.collectAsStateWithLifecycle()
                // The action is handled once, in an effect keyed on it rather than during composition.
                val pendingAction = state.action
                LaunchedEffect(pendingAction) {
                    when (pendingAction) {
                        ProceedState -> {
                            // Clearing first means a recreated view or a later recomposition sees
                            // a null action and does nothing, instead of navigating a second time.
                            viewModel.clearAction()
                            // Any exception from `navigate` is dropped, for example when the
                            // current destination no longer has this action after a quick second
                            // tap. The action is already cleared, so it is not retried.
                            runCatching {
                                findNavController().navigate(
                                    DaldeLorFragmentDirections.actionDaldeLorFragmentToPhoneConfirmation(MfaFlowSource.Security)
                                )
                            }
                        }
                        FailureState -> {
                            viewModel.clearAction()
                            tryNavigateUp()
                        }
                        null -> Unit
                    }
                }
                state.showDaldeLorUi(viewModel::onContinueClicked, viewModel::onSkipClicked, viewModel::onRetryClicked)
            }
        }
}
