/*
 * Shows the message view as a full-screen dialog that can only be closed through dismiss(), which
 * both the Compose screen's back action and the system back callback call. onCreate sets the
 * dialog style, onCreateView makes the window draw behind the system bars and hosts
 * MessageViewDialogScreen in a ComposeView, and onViewCreated registers the back callback against
 * the view lifecycle. Since the dialog is not cancelable, that registered callback is what makes
 * back close it.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import app.messageview.compose.MessageViewDialogScreen
import lt.selnenex.spark.R
import ui.theme.AppTheme

class MessageViewDialogFragment : MessageViewDialogFragmentBase() {

    /**
     * Lazy, so one callback instance per fragment is reused and registered again with each new
     * view lifecycle.
     */
    private val backCallback by lazy { createBackCallback(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops touches outside the dialog, and the dialog's own default back handling, from
        // cancelling it.
        isCancelable = false
        // DialogFragment reads the style when it creates the dialog, so it must be set here in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreenTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The dialog is null when the fragment is not shown as a dialog, and the window step is
        // then skipped.
        dialog?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    DismissContent(this@MessageViewDialogFragment).renderContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as ComponentDialog).onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backCallback)
    }

    private fun createBackCallback(fragment: MessageViewDialogFragment) = BackPressCallback(fragment)

    private class DismissContent(private val fragment: MessageViewDialogFragment) {
        @Composable
        fun renderContent() {
            // Keyed on the fragment, so recompositions pass the same lambda instance to the
            // screen.
            val dismiss = remember(fragment) { { fragment.dismiss() } }
            MessageViewDialogScreen(
                navigateBack = dismiss
            )
        }
    }

    private class BackPressCallback(
        private val fragment: MessageViewDialogFragment,
    ) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            fragment.dismiss()
        }
    }
}
