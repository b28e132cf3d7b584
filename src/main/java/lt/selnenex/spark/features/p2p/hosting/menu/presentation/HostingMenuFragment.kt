/*
 * Hosts the Compose hosting menu and maps each of its navigation callbacks to one action id of
 * this destination in the navigation graph. All of them go through tryNavigateFragment except the
 * way back.
 */
package lt.selnenex.spark.features.p2p.hosting.menu.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.hosting.menu.HostingMenuScreen
import app.hosting.menu.HostingMenuViewModel
import app.ui.compose.createComposeView
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import lt.selnenex.spark.R
import lt.selnenex.spark.function.general.WebViewFragmentArgs
import ui.theme.AppTheme

/**
 * The host's hub: revenue, cars, invoices, trips, host details and help; each screen callback is
 * one navigation action from this fragment.
 */
class HostingMenuFragment : HostingMenuFragmentBase() {

    /**
     * Scoped to this fragment, so it lasts while this destination stays on the back stack.
     */
    private val viewModel by viewModels<HostingMenuViewModel>()

    /**
     * Every action id used below must be defined from hostingMenuFragment in the navigation graph
     * for its callback to navigate.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            AppTheme {
                // Only navigateToHelpScreen passes arguments, a WebViewFragmentArgs bundle built
                // from the url and title the screen supplies. navigateToMenu returns by navigating
                // up rather than through an action.
                HostingMenuScreen(
                    viewModel = viewModel,
                    navigateToRevenue = { tryNavigateFragment(R.id.action_hostingMenuFragment_to_hostingRevenueFragment) },
                    navigateToCarDetailsIntro = { tryNavigateFragment(R.id.action_hostingMenuFragment_to_carDetailsIntroFragment) },
                    navigateToMyCars = { tryNavigateFragment(R.id.action_hostingMenuFragment_to_hostingMyCarsFragment) },
                    navigateToInvoices = { tryNavigateFragment(R.id.action_hostingMenuFragment_to_galriVexFragment) },
                    navigateToHostDetails = { tryNavigateFragment(R.id.action_hostingMenuFragment_to_hostDetailsFragment) },
                    navigateToHelpScreen = { url, title ->
                        tryNavigateFragment(R.id.action_hostingMenuFragment_to_webViewFragment, WebViewFragmentArgs(title = title, url = url).toBundle())
                    },
                    navigateToTrips = { tryNavigateFragment(R.id.action_hostingMenuFragment_to_obveLiaFragment) },
                    navigateToMenu = { tryNavigateUp() },
                )
            }
        }
}
