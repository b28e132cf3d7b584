/*
 * Hosts the Compose host-details screen and carries out the platform work its callbacks ask for:
 * copying to the clipboard, showing a toast and navigating. The screen decides when each callback
 * runs, and this fragment performs them with its own context and navigation helpers.
 */
package lt.selnenex.spark.features.p2p.hosting.hostdetails.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.ui.compose.createComposeView
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import hostdetails.HostDetailsScreen
import hostdetails.HostDetailsViewModel
import lt.selnenex.spark.R
import lt.selnenex.spark.function.general.WebViewFragmentArgs
import ui.theme.AppTheme

/** The host's details and agreement, opened from the hosting menu. */
class HostDetailsFragment : HostDetailsFragmentBase() {

    /**
     * Scoped to this fragment, so it survives configuration changes and is cleared when the
     * destination leaves the back stack.
     */
    private val viewModel by viewModels<HostDetailsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            AppTheme {
                // Copying and the toast are separate callbacks. The clip label is the
                // host_account_number string, and openAgreement packs the url and title with
                // WebViewFragmentArgs.
                HostDetailsScreen(
                    viewModel = viewModel,
                    copyAccountNumber = { number ->
                        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.host_account_number), number))
                    },
                    showCopyMessage = { Toast.makeText(requireContext(), R.string.host_details_copied, Toast.LENGTH_SHORT).show() },
                    openAgreement = { url, title ->
                        tryNavigateFragment(R.id.action_hostDetailsFragment_to_webViewFragment, WebViewFragmentArgs(title = title, url = url).toBundle())
                    },
                    navigateBack = { tryNavigateUp() },
                )
            }
        }
}
