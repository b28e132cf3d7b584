package lt.selnenex.spark.features.smscodeverification.settingsverification

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import designsystem.component.CenteredToolbar as AppTopBar
import designsystem.component.NavigationIcon as Icon
import lt.selnenex.spark.R
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import app.util.tryNavigate
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

class ContentSlot(
    private val fragment: SettingsSmsCodeVerificationFragment,
    private val composeView: ComposeView
) {
    @Composable
    fun renderContent() {
        // Same toolbar in both cases; only the navigation click target differs
        when (fragment.navArgs.mfaFlowSource) {
            MfaFlowSource.Security -> AppTopBar(
                colors = CenteredToolbarColors.light(),
                title = stringResource(R.string.sms_code_verification_title),
                navigationIcon = Icon.Back,
                onNavigationClick = { showCodeSent(composeView) }
            )
            else -> AppTopBar(
                colors = CenteredToolbarColors.light(),
                title = stringResource(R.string.sms_code_verification_title),
                navigationIcon = Icon.Back,
                onNavigationClick = { navigateBack(fragment) }
            )
        }
    }

    /**
     * Navigates through the compose view's controller to the same destination the fragment uses
     * for Close under Security.
     */
    private fun showCodeSent(view: ComposeView) {
        view.tryNavigate(R.id.actionSettingsSmsCodeVerificationFragment_to_accountSecurityFragment)
    }

    private fun navigateBack(fragment: SettingsSmsCodeVerificationFragment) {
        fragment.tryNavigateUp()
    }
}
