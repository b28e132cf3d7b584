/*
 * Shows a web page from navigation arguments, with a Compose toolbar above a WebView.
 * onViewCreated writes the toolbar icons and title into a state flow that the toolbar collects,
 * sets up the WebView clients, and then loads the URL. The URL gets an Authorization header when
 * it points at a known backend and the user is logged in. Link taps go through openExternalLink:
 * PDF and mailto links open in other apps, and all other links load inside the WebView.
 */
package lt.selnenex.spark.function.general

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.Icon
import designsystem.component.NavigationIcon
import domain.WebViewUiState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lt.selnenex.spark.R
import app.binding2.WebPageBinding
import lt.selnenex.spark.shared.data.api.Endpoint
import app.core.AppNavigator
import settings2.AppSettingsRepository
import ui.theme.AppTheme
import app.util.createEmailIntent
import util.createSingleButtonDialog
import app.util.tryNavigateUp
import viewbinding.viewBinding
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
internal class WebViewFragment : BaseGeneralFragment(R.layout.fragment_web_view) {

    /**
     * Written only in onViewCreated; the toolbar reads it through uiState.
     */
    private var uiStateFlow = MutableStateFlow(WebViewUiState())
    private val uiState = uiStateFlow.asStateFlow()

    private val navArgs: WebViewFragmentArgs by navArgs()

    @Inject lateinit var appSettingsRepository: AppSettingsRepository
    @Inject lateinit var navigation: AppNavigator

    private val binding by viewBinding(WebPageBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A closable page shows a close icon on the left and an optional menu icon on the right.
        // Otherwise a back icon sits in the right-hand action slot, with no left icon.
        if (navArgs.isClosable) {
            uiStateFlow.update {
                it.copy(
                    actionIcon = if (navArgs.showMenuIcon) NavigationIcon.Menu else null,
                    title = navArgs.title,
                    navigationIcon = Icon.CloseDark,
                )
            }
        } else {
            uiStateFlow.update {
                it.copy(
                    actionIcon = NavigationIcon.BackDark,
                    title = navArgs.title,
                    navigationIcon = null,
                )
            }

        }

        binding.composeView.apply {
            // Ties the composition to the view tree's lifecycle, so it is disposed together with
            // the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val state by uiState.collectAsStateWithLifecycle()

                    CenteredToolbar(
                        title = state.title,
                        navigationIcon = state.navigationIcon,
                        colors = CenteredToolbarColors.light(),
                        onNavigationClick = if (state.navigationIcon == null) null else {
                            fun() {
                                if (state.navigationIcon == Icon.CloseDark) {
                                    tryNavigateUp()
                                }
                            }
                        },
                        actionIcon = state.actionIcon,
                        onActionClick = if (state.actionIcon == null) null else {
                            fun() {
                                when (state.actionIcon) {
                                    NavigationIcon.BackDark -> tryNavigateUp()
                                    NavigationIcon.Menu -> navigation.showMenu()
                                    else -> Unit
                                }
                            }
                        },
                    )
                }
            }
        }


        binding.apply {
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the link itself, and false lets it
                // load in place.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?) =
                    openExternalLink(request?.url)
            }

            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, i: Int) {
                    super.onProgressChanged(view, i)
                    progressBar.apply {
                        // The bar shows while loading and is hidden once progress reaches 100.
                        visibility = if (i < 100) View.VISIBLE else View.GONE
                        progress = i
                    }
                }
            }
        }
        // A null URL leaves the WebView empty.
        navArgs.url?.apply {
            // The header is added only for URLs that start with the production or development base
            // URL, and its value comes from the stored auth response.
            if (isBaseUrl(this) && appSettingsRepository.isLoggedIn()) {
                binding.webView.loadUrl(
                    this,
                    mapOf("Authorization" to appSettingsRepository.getAuthResponse()?.authHeader)
                )
            } else {
                binding.webView.loadUrl(this)
            }
        }
    }

    private fun openExternalLink(uri: Uri?): Boolean {
        // A missing URI returns false, so the WebView handles the load.
        uri ?: return false

        val externalIntent =
            when {
                uri.toString().contains(".pdf") -> createPdfIntent(uri)
                uri.toString().startsWith("mailto:") -> createMailIntent(uri)
                else -> null
            }

        externalIntent?.let {
            try {
                startActivity(it)
            } catch (e: ActivityNotFoundException) {
                context?.createSingleButtonDialog(
                    getString(R.string.offer_link_error_open_title),
                    getString(R.string.offer_link_error_open_message),
                    getString(R.string.general_button_ok),
                )
            }

            return true
        }

        return false
    }

    private fun createMailIntent(uri: Uri): Intent {
        return createEmailIntent(
            uri.toString()
                .split(":")
                .getOrNull(1)
                .orEmpty()
        )
    }

    private fun createPdfIntent(uri: Uri): Intent {
        // Viewing with a PDF MIME type lets the system offer an app that can display PDFs.
        return Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/pdf")
    }

    private fun isBaseUrl(url: String): Boolean {
        // A prefix match against either environment's base URL.
        return url.startsWith(Endpoint.Production.baseUrl) || url.startsWith(Endpoint.Development.baseUrl)
    }
}
