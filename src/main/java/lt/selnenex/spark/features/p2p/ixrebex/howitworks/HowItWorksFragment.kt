/*
 * Shows the how-it-works screen inside a fragment as a Compose view wrapped in AppTheme. The
 * screen's forward callback passes the car-details-intro action id to tryNavigateFragment, and its
 * back callback calls tryNavigateUp.
 */
package lt.selnenex.spark.features.p2p.ixrebex.howitworks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.compose.createComposeView
import app.howitworks.compose.HowItWorksScreen
import lt.selnenex.spark.R
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class HowItWorksFragment : HowItWorksFragmentBase() {

    /**
     * The inflater, container and saved state go unused, and createComposeView alone produces the
     * view. Each lambda defers its navigation call until the screen triggers it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            AppTheme {
                HowItWorksScreen(
                    openCarDetailsIntro = { tryNavigateFragment(R.id.actionHowItWorksFragmentToCarDetailsIntroFragment) },
                    navigateBack = { tryNavigateUp() },
                )
            }
        }
}
