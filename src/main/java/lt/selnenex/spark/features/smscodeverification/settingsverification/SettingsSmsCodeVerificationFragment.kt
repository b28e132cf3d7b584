/*
 * Shows the SMS code verification step reached from settings, built on a shared base fragment.
 * onCreateView lets the base build the view first, then fills binding.composeView with the Compose
 * toolbar from ContentSlot. Back presses go through BackPressCallback to the view model. Dismissed
 * and Close view effects become navigation chosen by viewModel.mfaFlowSource, and all other
 * effects go to the base handler.
 */
package lt.selnenex.spark.features.smscodeverification.settingsverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import lt.selnenex.spark.R
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import app.otp.ViewEffect
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class SettingsSmsCodeVerificationFragment : SettingsSmsCodeVerificationFragmentBase() {
    override val viewModel: SettingsSmsCodeVerificationViewModel by viewModels()
    /**
     * Internal so ContentSlot can pick the toolbar's back target from mfaFlowSource.
     */
    internal val navArgs: SettingsSmsCodeVerificationFragmentArgs by navArgs()
    private val backCallback by lazy { BackPressCallback(this) }

    override fun handleAction(action: ViewEffect) {
        when (action) {
            // ProfileUpdate and Security pop back; other sources open the code-sent dialog.
            ViewEffect.Dismissed -> when (viewModel.mfaFlowSource) {
                MfaFlowSource.ProfileUpdate,
                MfaFlowSource.Security -> tryNavigateUp()
                else -> tryNavigateFragment(R.id.action_phoneConfirmationLoginFragment_to_codeSentToPhoneDialogFragment)
            }
            // Each settings source gets its own destination; other sources open the code-sent
            // dialog.
            ViewEffect.Close -> when (viewModel.mfaFlowSource) {
                MfaFlowSource.ProfileUpdate -> tryNavigateFragment(R.id.action_editProfileFragment_to_editProfileFragment)
                MfaFlowSource.Security -> tryNavigateFragment(R.id.actionSettingsSmsCodeVerificationFragment_to_accountSecurityFragment)
                else -> tryNavigateFragment(R.id.action_phoneConfirmationLoginFragment_to_codeSentToPhoneDialogFragment)
            }
            else -> super.handleAction(action)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        val composeView = binding.composeView
        // Ties disposal of the composition to the view lifecycle, which can end before the
        // fragment does.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            AppTheme {
                ContentSlot(this@SettingsSmsCodeVerificationFragment, composeView).renderContent()
            }
        }
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }
}
