/*
 * Shows the SysaLia screen inside a fragment as a Compose view under AppTheme. The screen has two
 * forward callbacks, which pass the car-details-intro and how-it-works action ids to
 * tryNavigateFragment, and a back callback that calls tryNavigateUp.
 */
package lt.selnenex.spark.features.p2p.ixrebex.sysalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.compose.createComposeView
import sysalia.SysaLiaScreen
import lt.selnenex.spark.R
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class SysaLiaFragment : SysaLiaFragmentBase() {

    /**
     * The view comes only from createComposeView, and none of the parameters are read. Each of the
     * three lambdas runs its navigation call only when the screen fires that callback.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            AppTheme {
                SysaLiaScreen(
                    openCarDetailsIntro = { tryNavigateFragment(R.id.actionSysaLiaFragmentToCarDetailsIntroFragment) },
                    openHowItWorks = { tryNavigateFragment(R.id.actionSysaLiaFragmentToHowItWorksFragment) },
                    navigateBack = { tryNavigateUp() }
                )
            }
        }
}
