/*
 * Hosts the timeline screen as Compose UI inside a fragment. The UI is wrapped in AppTheme, and
 * the fragment is handed to TimelineFragmentContent, whose screen callbacks navigate through this
 * fragment.
 */
package lt.selnenex.spark.features.p2p.register.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.compose.createComposeView
import ui.theme.AppTheme

class TimelineFragment : TimelineFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            AppTheme {
                TimelineFragmentContent(fragment = this@TimelineFragment).Content()
            }
        }
    }
}
