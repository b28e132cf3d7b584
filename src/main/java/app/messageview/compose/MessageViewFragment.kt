/*
 * Shows an inbox message as a web page under a toolbar, driven by a view model's state.
 * MessageViewScreen collects that state, runs a pending one-shot event inside an effect, shows a
 * dialog when the state holds one, and passes the state on to MessageViewUi. MessageViewUi lays
 * out the toolbar and WebViewUi. WebViewUi builds a MessageWebView and shares a remembered loading
 * flag with that view's web client, which clears the flag and may report a main-frame failure back
 * to the view model.
 */
package app.messageview.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import android.content.Context
import android.view.ViewGroup
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.webkit.MessageWebView
import com.urbanairship.webkit.AirshipWebChromeClient
import ui.theme.AppTheme
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewModel
import util.findActivity
import designsystem.component.CenteredToolbarColors
import designsystem.component.SingleButtonDialog

@Composable
fun MessageViewScreen(
    viewModel: MessageViewModel = hiltViewModel(),
    navigateBack: () -> Unit,
) {
    // Collection follows the lifecycle, and each new state value triggers recomposition of this
    // screen.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    var dialog = viewState.dialog

    // The event is handled once, in an effect keyed on it rather than during composition, and is
    // cleared through the view model before it is acted on.
    val pendingEvent = viewState.event
    LaunchedEffect(pendingEvent) {
        pendingEvent?.let { event ->
            // The event is consumed before it is handled
            viewModel.clearEvent()

            when (event) {
                is NavigateBack -> { navigateBack.invoke() }
            }
        }
    }

    // An ErrorMessageDialog shows its own text, while DialogEvent falls back to the generic error
    // string; both branches dismiss through the view model.
    dialog?.let {
        when (dialog) {
            is ErrorMessageDialog -> SingleButtonDialog(
                message = dialog.text(),
                onDismiss = viewModel::dismissDialog
            )
            DialogEvent -> {
                val message = stringResource(id = R.string.common_error_message)
                SingleButtonDialog(
                    message = message,
                    onDismiss = viewModel::dismissDialog
                )
            }
        }
    }
    // A main-frame load error from the web view reaches the view model as showError.
    MessageViewUi(viewState, viewModel::showError, viewModel::dismissDialog)
}

@Composable
private fun MessageViewUi(
    state: MessageViewViewState,
    onFailedToLoadUrl: () -> Unit,
    onBackClicked: () -> Unit
) {
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = state.toolbarTitle,
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked
            )
        }
    ) { paddingValues ->
        Surface(Modifier.fillMaxSize().padding(paddingValues)){
            WebViewUi(message = state.message, onFailedToLoadUrl = onFailedToLoadUrl)
        }
    }
}

@Composable
fun WebViewUi(modifier: Modifier = Modifier, message: Message?, onFailedToLoadUrl: () -> Unit) {
    // The loading flag is remembered across recompositions and starts as true, so the overlay is
    // visible before the first page finishes loading.
    val isLoading = remember { mutableStateOf(true) }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory builds the web view once for this composable, and update runs again on
        // recomposition to reload whatever message the state currently holds.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                createWebView(message, isLoading, onFailedToLoadUrl, context)
            },
            update = { webView ->
                updateWebView(message, webView)
            }
        )
        // The overlay is declared after the web view, so it draws above it in the Box.
        AnimatedVisibility(
            visible = isLoading.value,
            content = ComposableSingletons.getMessageViewLambda()
        )
    }
}

/**
 * The web client receives the same loading flag the overlay reads, so the client's callbacks
 * control when the overlay hides.
 */
private fun createWebView(
    message: Message?,
    isLoading: MutableState<Boolean>,
    onFailedToLoadUrl: () -> Unit,
    context: Context
) = MessageWebView(context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    settings.setSupportMultipleWindows(true)
    settings.javaScriptEnabled = true
    webViewClient = MessageWebViewClient(isLoading, onFailedToLoadUrl)
    // The chrome client is given the Activity found from the view's context rather than the
    // context itself.
    webChromeClient = AirshipWebChromeClient(context.findActivity())
    message?.let {
        loadMessage(it)
    }
}

/**
 * A null message leaves the web view showing whatever it already holds.
 */
private fun updateWebView(message: Message?, webView: MessageWebView) {
    message?.let {
        webView.loadMessage(it)
    }
}
