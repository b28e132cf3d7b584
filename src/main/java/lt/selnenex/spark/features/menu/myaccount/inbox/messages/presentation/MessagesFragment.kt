/*
 * Hosts the messages screen as Compose content in a fragment and passes it the view model and two
 * navigation callbacks: opening a message follows the action to the message view with the id and
 * title as arguments, and going back navigates up.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewFragmentArgs
import Fd.MessagesScreen
import Fd.MessagesViewModel
import ui.theme.AppTheme
import app.util.tryNavigate
import app.util.tryNavigateUp

class MessagesFragment : MessagesFragmentBase() {
    /**
     * Owned by this fragment through viewModels, so it outlives configuration changes, and the
     * same instance feeds both the screen and the resume refresh.
     */
    private val viewModel by viewModels<MessagesViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so the Compose
        // content ends with the fragment's view rather than with the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                MessagesScreen(
                    viewModel = viewModel,
                    // Navigates from the compose view itself
                    openMessage = { id, title ->
                        tryNavigate(
                            id = R.id.action_messagesFragment_to_messageViewFragment,
                            args = MessageViewFragmentArgs(id, title).toBundle()
                        )
                    },
                    navigateBack = { tryNavigateUp() },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including coming back from a message view, so the list is
        // reloaded (read marks, deletions) each time it reappears.
        viewModel.refresh()
    }
}
