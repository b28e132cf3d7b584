/*
 * Shows the in-progress check-up screen in a Compose view wrapped in the app theme. The screen's
 * two callbacks become navigation calls: one goes through the named action to the main fragment,
 * and the other pops up the back stack.
 */
package lt.selnenex.spark.features.p2p.brimenex.inprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import brimenex.ui.CheckUpInProgressScreen
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import ui.theme.AppTheme

class CheckUpInProgressFragment : CheckUpInProgressBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView {
            AppTheme {
                CheckUpInProgressScreen(
                    navigateToMain = { tryNavigateFragment(id = R.id.action_checkUpInProgressFragment_to_mainFragment) },
                    navigateBack = { tryNavigateUp() }
                )
            }
        }
}
