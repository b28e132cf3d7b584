/*
 * Shows a full-screen, non-cancelable dialog with a Compose toolbar above a WebView that loads the
 * URL from the navigation arguments. onCreate sets the style and cancel behaviour. onViewCreated
 * then wires back handling, the toolbar and JavaScript. It also sets a client that sends PDF and
 * mailto links to other apps through openExternalUri, and a progress client that drives the
 * progress bar. URLs under the production or development base address get an Authorization header
 * when the user is logged in, and all other loads go without one. Both a back press and the
 * toolbar's back icon end in dismissAllowingStateLoss.
 */
package lt.selnenex.spark.features.webviewdialog

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import viewbinding.viewBinding
import app.binding2.WebViewProgressBinding
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.Endpoint
import settings2.AppSettingsRepository
import ui.theme.AppTheme
import app.util.createEmailIntent
import util.createSingleButtonDialog
import designsystem.component.NavigationIcon

class WebViewDialogFragment :
    WebViewDialogFragmentBase(R.layout.web_view_progress) {

    @Inject lateinit var appSettingsRepository: AppSettingsRepository

    private val binding by viewBinding(WebViewProgressBinding::bind)
    private val navArgs by navArgs<WebViewDialogFragmentArgs>()

    /**
     * Lazy, so one callback is built on first registration, with this fragment as the one it
     * dismisses.
     */
    private val backCallback: BackPressCallback by lazy {
        BackPressCallback(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, outside taps and cancel do not close the dialog, so closing is
        // left to backCallback and the toolbar icon.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, R.style.Theme_APP)
    }

    /**
     * The back callback is registered with viewLifecycleOwner, so it is removed when the view is
     * destroyed. The cast requires the dialog to be a ComponentDialog.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as ComponentDialog).onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    with(navArgs) {
                        CenteredToolbar(
                            title = title,
                            navigationIcon = NavigationIcon.BackDark,
                            colors = CenteredToolbarColors.light(),
                            onNavigationClick = { dismissAllowingStateLoss() }
                        )
                    }
                }
            }
        }

        with(binding) {
            webView.settings.javaScriptEnabled = true

            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Returning true stops the WebView from loading the link. A null request or
                    // URL, or any link that openExternalUri does not handle, returns false, so the
                    // WebView loads it itself.
                    return request?.url?.let { uri ->
                        openExternalUri(uri)
                    } ?: false
                }
            }

            webView.webChromeClient = ProgressChromeClient(this)

            with(navArgs) {
                // With no url argument nothing is loaded and the page stays empty.
                url?.let { url ->
                    if (url.isAppUrl && appSettingsRepository.isLoggedIn()) {
                        // If no auth response is stored, the header value is null.
                        val response = appSettingsRepository.getAuthResponse()
                        webView.loadUrl(
                            url,
                            mapOf("Authorization" to response?.authHeader)
                        )
                    } else {
                        webView.loadUrl(url)
                    }
                }
            }
        }
    }

    // Opens PDF files and mailto links in external apps instead of the WebView
    private fun openExternalUri(uri: Uri?): Boolean {
        if (uri == null) return false

        val intent = when {
            // Only a URL that ends exactly in .pdf matches, so one with a query string after .pdf
            // goes to the else branch and the WebView loads it.
            uri.toString().endsWith(".pdf") -> createPdfIntent(uri)
            uri.toString().startsWith("mailto:") -> createMailIntent(uri)
            else -> {
                return false
            }
        }

        // When no app can handle the intent, a one-button dialog is requested through
        // createSingleButtonDialog. The link still counts as handled, so the WebView does not load
        // it either.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context?.createSingleButtonDialog(
                title = getString(R.string.choose_app_to_download_failed_title),
                message = getString(R.string.choose_app_to_download_failed_message),
                buttonText = getString(R.string.ok),
            )
        }

        return true
    }

    private fun createMailIntent(uri: Uri): Intent {
        // The part between the first and second colon becomes the address, so anything after a
        // second colon is dropped. If nothing follows the colon, the address is an empty string.
        return createEmailIntent(
            sendToEmail = uri.toString().split(":").getOrNull(1).orEmpty()
        )
    }

    private fun createPdfIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
    }

    /**
     * A prefix match against both base URLs decides whether the Authorization header may be sent.
     */
    private val String.isAppUrl: Boolean
        get() = startsWith(Endpoint.Production.baseUrl) || startsWith(Endpoint.Development.baseUrl)

    private class ProgressChromeClient(
        private val progressBinding: WebViewProgressBinding
    ) : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            progressBinding.progressBar.apply {
                // The bar hides once progress reaches 100 and shows for any value below it; for
                // example, 40 shows it at 40.
                visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                progress = newProgress
            }
        }
    }

    private class BackPressCallback(
        private val fragment: WebViewDialogFragment
    ) : OnBackPressedCallback(true) {

        /**
         * The callback is enabled from construction, so every back press while the view exists
         * dismisses the dialog, allowing state loss.
         */
        override fun handleOnBackPressed() {
            fragment.dismissAllowingStateLoss()
        }
    }
}
