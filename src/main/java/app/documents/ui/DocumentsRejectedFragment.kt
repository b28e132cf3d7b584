/*
 * Shows the rejected-documents screen and turns the view model's pending actions into navigation.
 * DocumentsRejectedScreen collects state, sends back presses and clicks to view model methods, and
 * clears any pending action before calling its callback. DocumentsRejectedUi only draws the
 * toolbar, a scrolling area and two buttons, and reports clicks.
 */
package app.documents.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import designsystem.component.Icon
import designsystem.component.SparkButton
import designsystem.component.SparkButtonGray
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedViewModel
import ui.theme.AppTheme
import ui.theme.ColorPalette
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

/**
 * Callers supply navigation and email handling, and the view model defaults to the one scoped to
 * the current owner.
 */
@Composable
fun DocumentsRejectedScreen(
    viewModel: DocumentsRejectedViewModel = viewModel(),
    navigateBack: () -> Unit,
    openEmailApp: (email: String, subject: String) -> Unit,
    navigateToUploadDocuments: (carId: Int) -> Unit
) {
    // Collection pauses while the lifecycle is below started, so actions are only handled while
    // the screen is visible.
    val viewState by viewModel.uiState
        .collectAsStateWithLifecycle()

    // System back goes to onReviewConfirmed and does not navigate directly; navigateBack is only
    // called from the action below.
    BackHandler(enabled = true, onBack = viewModel::onReviewConfirmed)

    // Pending one-off action; it is acknowledged before it is handled
    when (val action = viewState.action) {
        is OpenEmailClient -> {
            // This when runs during composition and again on every recomposition while the action
            // is set, so it is cleared before the callback.
            viewModel.clearAction()
            openEmailApp(action.email, action.subject)
        }

        NavigateBackAction -> {
            viewModel.clearAction()
            navigateBack()
        }

        is NavigateToUploadAction -> {
            viewModel.clearAction()
            navigateToUploadDocuments(action.carId)
        }

        // With no else branch, a new action type fails to compile until handled here.
        null -> {}
    }

    DocumentsRejectedUi(
        viewState = viewState,
        onUploadAgainClicked = viewModel::showRejectedDocuments,
        onContactUsClicked = viewModel::showHelpEmail,
        onCloseClicked = viewModel::onContinueClicked
    )
}

/**
 * Holds no logic and takes only state and callbacks, so it can be previewed without a view model.
 */
@Composable
fun DocumentsRejectedUi(
    viewState: DocumentsRejectedViewState,
    onUploadAgainClicked: () -> Unit,
    onContactUsClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // Zero content insets leave only the top bar's space in contentPaddings.
    Scaffold(
        // The sage is a light tint: white under it keeps the screen below from showing through.
        modifier = Modifier.background(ColorPalette.colorWhite),
        topBar = {
            CenteredToolbar(
                navigationIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = onCloseClicked
            )
        },
        containerColor = ColorPalette.colorSage,
        contentWindowInsets = WindowInsets(0.dp),
    ) { contentPaddings ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorSage
        ) {
            // Padding comes before background, so white fills the area inside the 16dp margins and
            // sage shows in them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) takes the height left after the buttons and spacers, keeping the
                // buttons at the bottom.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Center alignment overrides the box's TopStart, so short content sits
                    // mid-box; scaffold paddings keep it below the toolbar.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        contentPadding = contentPaddings
                    ) {
                        item {
                            // The single item's content comes from DocumentsRejectedSingletons,
                            // given this LazyItemScope.
                            DocumentsRejectedSingletons.itemContent(this)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                SparkButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.common_upload_again),
                    onClick = onUploadAgainClicked
                )

                Spacer(modifier = Modifier.height(16.dp))

                SparkButtonGray(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.common_contact_us),
                    onClick = onContactUsClicked
                )

                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
