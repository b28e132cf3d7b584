/*
 * Renders the message view screen as a scaffold with a close toolbar and a web view, plus an error
 * dialog and a one-shot back navigation driven by the view model's state. The screen composable
 * collects view state, runs any pending event in an effect, shows a dialog when the state carries
 * one, and passes layout to the stateless UI composable with view model callbacks.
 */
package app.messageview.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import designsystem.component.SingleButtonDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewModel
import designsystem.component.CenteredToolbarColors

@Composable
fun MessageViewDialogScreen(viewModel: MessageViewModel = viewModel(), navigateBack: () -> Unit) {
    // Collection pauses while the lifecycle is below started, so state emitted while the screen is
    // hidden is not shown until it returns.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // The event is handled once, in an effect keyed on it rather than during composition, and is
    // cleared before acting.
    val pendingEvent = getViewState(viewState).event
    LaunchedEffect(pendingEvent) {
        pendingEvent?.let {
            viewModel.clearEvent()
            when (it) {
                is NavigateBack -> navigateBack()
            }
        }
    }
    getViewState(viewState).dialog?.let {
        // DialogEvent is matched as a single value and shows a generic error string, while
        // ErrorMessageDialog carries its own text.
        when (it) {
            DialogEvent -> SingleButtonDialog(
                onDismiss = viewModel::dismissDialog,
                message = stringResource(R.string.common_error_message)
            )
            is ErrorMessageDialog -> SingleButtonDialog(
                onDismiss = viewModel::dismissDialog,
                message = it.text()
            )
        }
    }
    // Both callbacks only call view model methods, and what the screen shows next comes back
    // through viewState.
    MessageViewDialogUi(
        viewState = getViewState(viewState),
        onFailedToLoadUrl = viewModel::showError,
        onCloseClicked = viewModel::dismissDialog
    )
}

/**
 * This unchecked cast assumes the view model only ever emits MessageViewViewState.
 */
private fun getViewState(it: State<*>) = it.value as MessageViewViewState

@Composable
fun MessageViewDialogUi(viewState: MessageViewViewState, onFailedToLoadUrl: () -> Unit, onCloseClicked: () -> Unit) {
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = viewState.toolbarTitle,
                navigationIcon = Icon.Close,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = onCloseClicked
            )
        },
        contentWindowInsets = WindowInsets.systemBars
    ) { paddingValues ->
        WebViewUi(Modifier.padding(paddingValues), viewState.message, onFailedToLoadUrl)
    }
}
