package app.messageview.compose

import androidx.compose.foundation.layout.T_2
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import designsystem.component.AppToolbars
import designsystem.component.Icon
import designsystem.component.SingleButtonDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewModel
import designsystem.component.CenteredToolbarColors

@Composable
fun MessageViewDialogScreen(viewModel: MessageViewModel = viewModel(), navigateBack: () -> Unit) {
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // The state is cleared before acting so that a recomposition with the same state does not
    // navigate back twice.
    getViewState(viewState).action?.let {
        viewModel.clearState()
        when (it) {
            CarDetailsAction -> navigateBack()
        }
    }
    // The dialog stays shown until dismissDialog changes the state, because it is drawn from the
    // state on every recomposition.
    getViewState(viewState).dialog?.let {
        when (it) {
            AddressAutocompleteResult -> SingleButtonDialog(
                onDismiss = viewModel::dismissDialog,
                message = stringResource(R.string.market_car_not_found)
            )
            is TextDialog -> SingleButtonDialog(
                onDismiss = viewModel::dismissDialog,
                message = it.text
            )
        }
    }
    // The close button reuses dismissDialog, so closing the screen and dismissing a dialog share
    // one handler.
    MessageViewDialogUi(
        viewState = getViewState(viewState),
        onFailedToLoadUrl = viewModel::onFailedToLoadUrl,
        onCloseClicked = viewModel::dismissDialog
    )
}

/**
 * This unchecked cast assumes the view model only ever emits MessageViewState.
 */
private fun getViewState(it: State<*>) = it.value as MessageViewState

@Composable
fun MessageViewDialogUi(viewState: MessageViewState, onFailedToLoadUrl: () -> Unit, onCloseClicked: () -> Unit) {
    Scaffold(
        topBar = {
            AppToolbars.Toolbar(
                title = viewState.title,
                navigationIcon = Icon.Close,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = onCloseClicked
            )
        },
        contentWindowInsets = T_2.f(WindowInsets.Companion, currentComposer, 6)
    ) { paddingValues ->
        MessageWebView(Modifier.padding(paddingValues), viewState.url, onFailedToLoadUrl)
    }
}
