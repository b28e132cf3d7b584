/*
 * Hosts the Compose filter screen inside a fragment. It wraps the screen in the app theme and
 * hands it a back callback that tries to navigate up from this fragment.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.obvelia.ui.TortaZaFilterScreen
import app.ui.compose.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.AppTheme
import app.util.tryNavigateUp

@AndroidEntryPoint
class ObveLiaFilterFragment : ObveLiaFilterFragmentBase() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = createComposeView {
        AppTheme {
            // The qualified this ties the back action to this fragment rather than to the Compose
            // lambda's receiver.
            TortaZaFilterScreen(
                    navigateBack = { this@ObveLiaFilterFragment.tryNavigateUp() }
            )
        }
    }
}
