/*
 * Shows the image viewer as a frameless full-screen dialog whose content is a Compose screen
 * inside the app theme. The only screen action it handles is close, which dismisses the dialog.
 */
package lt.selnenex.spark.features.ixlato.view_images

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import app.ui.compose.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import lt.selnenex.spark.R
import brivirio.ui.CloseViewAction
import viewimages.ViewImagesAction
import viewimages.ViewImagesScreen
import ui.theme.AppTheme

@AndroidEntryPoint
class ViewImagesFragment : ViewImagesFragmentBase() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style must be set in onCreate, before the dialog is created, for it to take effect.
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyFullScreenDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Lets the content draw behind the system bars, and this step is skipped when there is no
    // dialog.
    dialog?.window?.let { window -> WindowCompat.setDecorFitsSystemWindows(window, false) }
    return createComposeView {
      AppTheme {
        ViewImagesScreen(
          onAction = ::handleAction
        )
      }
    }
  }

  private fun handleAction(action: ViewImagesAction) {
    when(action) {
      CloseViewAction -> this.dismiss()
    }
  }
}
