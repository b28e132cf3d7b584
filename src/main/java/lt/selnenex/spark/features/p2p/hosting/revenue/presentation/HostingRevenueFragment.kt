/*
 * Shows the hosting revenue screen inside a fragment. onCreateView returns a Compose view that
 * wraps HostingRevenueScreen in AppTheme, and the screen's back click calls tryNavigateUp, so
 * leaving the screen follows the navigation back stack.
 */
package lt.selnenex.spark.features.p2p.hosting.revenue.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.compose.createComposeView
import app.p2p.revenue.HostingRevenueScreen
import ui.theme.AppTheme
import app.util.tryNavigateUp

class HostingRevenueFragment : HostingRevenueFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView {
        AppTheme {
            HostingRevenueScreen(
                backClick = { tryNavigateUp() }
            )
        }
    }
}
