/*
 * Shows a PDF document with a toolbar and a send-by-email button, driven by the state of
 * ViewDocumentViewModel. ViewDocumentScreen collects the view model's uiState with lifecycle
 * awareness and forwards any pending action to the caller's handleAction. It also shows an error
 * dialog and passes the state to a stateless layout. Button and back presses go straight back to
 * the view model, so all changes flow through uiState rather than local Compose state.
 */
package presentation.viewdocument

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.joanzapata.pdfview.PDFView
import designsystem.component.CenteredToolbar
import designsystem.component.CircularLoader
import designsystem.component.NavigationIcon
import designsystem.component.SparkButton
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel
import java.io.File
import ui.theme.ColorPalette
import designsystem.component.CenteredToolbarColors
import designsystem.component.SingleButtonDialog

@Composable
private fun PdfViewer(modifier: Modifier = Modifier, path: String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The PDFView is built only inside factory, which runs when this AndroidView first enters
        // composition; with no update block, the path read at that moment is the one the view
        // keeps.
        AndroidView(
            factory = { ctx: Context ->
                PDFView(ctx, null).apply {
                    setClipToOutline(true)
                    u(File(path)).a(1).d(false).b(true).c()
                }
            }
        )
    }
}

@Composable
fun ViewDocumentScreen(
    viewModel: ViewDocumentViewModel = hiltViewModel(),
    handleAction: (ViewDocumentViewAction) -> Unit,
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // The action is handled once, in an effect keyed on it, and cleared before it is handled.
    val pendingAction = uiState.value.action
    LaunchedEffect(pendingAction) {
        pendingAction?.let {
            viewModel.clearAction()
            handleAction(it)
        }
    }

    // The dialog stays on screen for as long as error is non-null, and dismissing it calls
    // clearError on the view model.
    uiState.value.error?.let {
        when (it) {
            is ShowErrorAction -> {
                SingleButtonDialog(
                    message = it.message,
                    onDismiss = viewModel::clearError
                )
            }
        }
    }

    // Send-by-email is wired to shareDocument and back to dismissDocument, so any navigation or
    // sharing result comes back later as an action in uiState.
    ViewDocumentScreenUi(
        state = uiState.value,
        onSendByEmailClicked = viewModel::shareDocument,
        onBackClicked = viewModel::dismissDocument,
    )
}

@Composable
private fun ViewDocumentScreenUi(
    state: ViewDocumentState,
    onSendByEmailClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // The content window insets are zero, so scaffoldPadding carries only the space taken by the
    // top bar and no system bar insets.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = state.name,
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
        content = { scaffoldPadding ->
            Column(
                modifier = Modifier
                    .background(ColorPalette.colorWhite)
                    .padding(scaffoldPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives the document area all the height left over after the button and
                // its padding, which keeps the button at the bottom of the screen.
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    shadowElevation = 6.dp
                ) {
                    // Surface stacks its children, so if isLoading is true and filePath is already
                    // set, the PDF is drawn over the loader.
                    if (state.isLoading) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularLoader()
                        }
                    }

                    state.filePath?.let {
                        PdfViewer(
                            modifier = Modifier.fillMaxSize(),
                            path = it
                        )
                    }
                }

                // The button is disabled while loading, so shareDocument cannot be triggered
                // before the document has finished loading.
                SparkButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 34.dp, end = 15.dp, bottom = 20.dp),
                    text = stringResource(R.string.send_by_email),
                    enabled = !state.isLoading,
                    onClick = onSendByEmailClicked,
                )
            }
        }
    )
}
