package lt.selnenex.spark.features.addcreditcard.presentation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import designsystem.component.Icon
import lt.selnenex.spark.R
import app.binding2.WebViewScreenBinding
import ui.theme.AppTheme
import app.util.PullToRefreshHelper
import viewbinding.viewBinding
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

class ThreeDSecureDialogFragment : ThreeDSecureDialogBase(R.layout.fragment_dialog_three_d_secure) {
  private val args: ThreeDSecureDialogFragmentArgs by navArgs()
  private val binding: WebViewScreenBinding by viewBinding(WebViewScreenBinding::bind)
  /**
   * Built lazily so one instance is registered, and enabled from the start so back presses never
   * reach the default dismissal.
   */
  private val backCallback: BackPressCallback by lazy { BackPressCallback(this) }

  private class BackPressCallback(
    private val fragment: ThreeDSecureDialogFragment
  ) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      fragment.finishCancelled()
    }
  }

  /**
   * The result is posted before dismissing so the listener learns the outcome even if the
   * dismissal is lost to state saving.
   */
  private fun finishSuccessfully() {
    try {
      setFragmentResult(
        "3dsConfirmationFinished",
        bundleOf("confirmed3dsSuccessfully" to true)
      )
      dismissAllowingStateLoss()
    } catch (_: IllegalStateException) {
      // Fragment is no longer attached
    }
  }

  private fun finishCancelled() {
    try {
      setFragmentResult(
        "3dsConfirmationFinished",
        bundleOf("confirmed3dsSuccessfully" to false)
      )
      dismissAllowingStateLoss()
    } catch (_: IllegalStateException) {
      // Fragment is no longer attached
    }
  }

  /**
   * Guards binding access from WebView callbacks and onResume, which can arrive after the view is
   * gone.
   */
  private fun isViewActive(): Boolean =
    view != null && !isDetached && !isRemoving

  private fun handleRedirectUrl(url: String?) {
    // Matches the marker anywhere in the URL, not only as a prefix; null URLs are ignored.
    if (url != null && url.contains("exampleapp://3ds")) {
      if (isViewActive()) binding.webView.visibility = View.GONE
      val isConfirmed = Uri.parse(url).getQueryParameter("confirmed")
      if (isConfirmed.equals("true", ignoreCase = true)) finishSuccessfully() else finishCancelled()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Outside taps and system cancel cannot close the dialog, so every exit passes through the
    // finish methods.
    isCancelable = false
    setStyle(STYLE_NO_FRAME, R.style.FragmentDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The window can still be null here, hence the safe calls; the keyboard starts hidden.
    val dialogWindow = dialog?.window
    dialogWindow?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()

    if (isViewActive()) {
      // Re-checks the current URL so a redirect reached while the fragment was paused is still
      // acted on.
      handleRedirectUrl(binding.webView.url)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val composeView = binding.composeView
    // The composition is released with the view tree, so it is rebuilt with each new view.
    val viewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    composeView.apply {
      setViewCompositionStrategy(viewCompositionStrategy)
      setContent {
        AppTheme {
          val title = stringResource(R.string.three_d_secure_title)
          val colors = CenteredToolbarColors.light()
          // Keyed on the fragment so recomposition keeps the same close lambda.
          val onClose = remember(this@ThreeDSecureDialogFragment) {
            fun() {
              finishCancelled()
            }
          }

          CenteredToolbar(
            title = title,
            navigationIcon = Icon.CloseDark,
            colors = colors,
            onNavigationClick = onClose
          )
        }
      }

      (dialog as ComponentDialog).onBackPressedDispatcher.addCallback(
        viewLifecycleOwner,
        backCallback
      )

      PullToRefreshHelper.setup(view)
    }

    binding.webView.apply {
      settings.javaScriptEnabled = true

      webViewClient = object : WebViewClient() {
        // Called for each URL added to history, including script-driven redirects, so the marker
        // is caught even without a full page load.
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
          handleRedirectUrl(url)
          super.doUpdateVisitedHistory(view, url, isReload)
        }
      }

      webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
          super.onProgressChanged(view, newProgress)
          if (isViewActive()) {
            binding.progressBar.apply {
              // At 40 the bar shows 40; at 100 it hides.
              val state = if (newProgress < 100) View.VISIBLE else View.GONE
              visibility = state
              progress = newProgress
            }
          }
        }
      }
    }

    val htmlForm = args.htmlForm
    if (htmlForm != null) {
      // A null base URL loads the form as about:blank.
      binding.webView.loadDataWithBaseURL(null, htmlForm, "text/html", "UTF-8", null)
    } else finishCancelled()
  }

  companion object
}
