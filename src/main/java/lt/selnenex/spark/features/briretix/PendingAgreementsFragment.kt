/*
 * Hosts the Compose pending agreements screen and turns the actions it reports into fragment
 * navigation. Every action goes through handleAction. Going back pops the stack. Closing first
 * posts a fragment result carrying the source and then pops. Opening a document navigates to the
 * web view dialog with its url and title.
 */
package lt.selnenex.spark.features.briretix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.util.tryNavigateFragment
import briretix.CloseAction
import briretix.NavigateBackAction
import briretix.OpenWebViewAction
import briretix.PendingAgreementsScreen
import briretix.PendingAgreementsViewAction
import app.util.tryNavigateUp
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import ui.theme.AppTheme

internal class PendingAgreementsFragment : PendingAgreementsFragmentBase() {
    private fun handleAction(action: PendingAgreementsViewAction) {
        when (action) {
            NavigateBackAction -> tryNavigateUp()
            is CloseAction -> {
                // The result is posted on the activity-level fragment manager before navigating
                // up, under the key pendingAgreementConfirmRequest. A listener for that key on the
                // same manager receives the source enum.
                activity?.supportFragmentManager?.setFragmentResult(
                    "pendingAgreementConfirmRequest",
                    bundleOf("source" to action.source)
                )
                tryNavigateUp()
            }
            is OpenWebViewAction -> tryNavigateFragment(
                id = R.id.action_pendingAgreementsFragment_to_webViewDialogFragment,
                args = WebViewDialogFragmentArgs(
                    url = action.url,
                    title = action.title
                ).toBundle()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            AppTheme {
                // The screen's onNavigate callback is bound to handleAction.
                PendingAgreementsScreen(onNavigate = ::handleAction)
            }
        }
    }

    companion object
}
