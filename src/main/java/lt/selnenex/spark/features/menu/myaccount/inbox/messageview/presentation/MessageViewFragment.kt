/*
 * Hosts MessageViewScreen in a fragment's ComposeView and gives it a back action that navigates up
 * from this fragment instead of dismissing a dialog.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.messageview.compose.MessageViewScreen
import ui.theme.AppTheme
import app.util.tryNavigateUp

class MessageViewFragment : MessageViewFragmentBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view, so it is rebuilt when the view is
            // recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    NavigateUpContent(this@MessageViewFragment).renderContent()
                }
            }
        }

    private class NavigateUpContent(private val fragment: MessageViewFragment) {
        @Composable
        fun renderContent() {
            // Remembered per fragment so the same navigate-up lambda survives recomposition.
            val navigateUp: () -> Unit = remember(fragment) { { fragment.tryNavigateUp() } }
            MessageViewScreen(
                navigateBack = navigateUp
            )
        }
    }
}
