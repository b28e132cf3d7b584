/*
 * Supplies the fragment's view as a Compose view that draws SelectCarOwnerContent inside AppTheme.
 * The `this` passed in is the fragment, which the content uses for all of its navigation.
 */
package lt.selnenex.spark.features.p2p.register.owner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.compose.createComposeView
import ui.theme.AppTheme

class SelectCarOwnerFragment : SelectCarOwnerFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        AppTheme {
            SelectCarOwnerContent(this).content()
        }
    }
}
