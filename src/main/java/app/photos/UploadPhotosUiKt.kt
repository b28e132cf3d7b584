/*
 * Connects UploadPhotosViewModel to a layout that holds no state of its own. UploadPhotosScreen
 * collects uiState, routes system and toolbar back presses to the same view model call, and shows
 * any error dialog from the state. It turns one-shot actions into the navigateUp and
 * openPhotoPicker callbacks. UploadPhotosUi renders the description, the photo grid and the
 * confirm button from the state, and sends every user event back out through lambdas.
 */
package app.photos

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.pribenex.CarPhotoItem
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButton
import features.p2p.components.PhotosGrid
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosViewModel
import ui.theme.AppFonts
import ui.theme.ColorPalette
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors

@Composable
fun UploadPhotosScreen(
    viewModel: UploadPhotosViewModel = hiltViewModel(),
    navigateUp: (successfullyEnabled: Boolean) -> Unit,
    openPhotoPicker: (requestType: String) -> Unit,
) {
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    // Always enabled, so system back never pops this screen directly; it goes to the same call as
    // the toolbar back icon. In the shown code, navigateUp runs only from a PhotosUploadedEvent
    // action.
    BackHandler(enabled = true) { viewModel.notifyPhotosNotUploaded() }

    // One-shot action: mark it consumed before dispatching it
    val pendingAction = viewState.action
    // The effect restarts whenever the action value changes, including when it changes to null; in
    // that case let skips the body and nothing is dispatched.
    LaunchedEffect(pendingAction) {
        pendingAction?.let {
            // Consuming first clears the action in state; the effect is keyed on the action, so a
            // recomposition does not dispatch the same event twice.
            viewModel.clearAction()
            // PhotosUploadedEvent hands its successfullyEnabled flag to the caller. ErrorEvent
            // reopens the picker with the event's selection string as the request type.
            when (it) {
                is PhotosUploadedEvent -> navigateUp(it.successfullyEnabled)
                is ErrorEvent -> openPhotoPicker(it.selection)
            }
        }
    }

    // The dialog stays in composition as long as viewState.dialog is non-null. Dismissing it only
    // calls dismissDialog, so whether it closes depends on the state the view model emits next.
    viewState.dialog?.let {
        when (it) {
            is ErrorMessageState -> SingleButtonDialog(
                message = it.message,
                onDismiss = viewModel::dismissDialog,
            )
        }
    }

    UploadPhotosUi(
        viewState = viewState,
        onConfirmClicked = viewModel::submitPhotos,
        onPhotoItemClicked = viewModel::pickPhoto,
        onRemovePhotoClicked = viewModel::deletePhoto,
        onBackClicked = viewModel::notifyPhotosNotUploaded,
    )
}

/**
 * All data comes from viewState and all events leave through the callbacks, so this layout can be
 * composed with any state value.
 */
@Composable
fun UploadPhotosUi(
    viewState: UploadPhotosViewState,
    onConfirmClicked: () -> Unit,
    onPhotoItemClicked: (CarPhotoItem) -> Unit,
    onRemovePhotoClicked: (CarPhotoItem) -> Unit,
    onBackClicked: () -> Unit,
) {
    // With zero content insets the Scaffold adds no system-bar padding, so paddings only reserve
    // the space taken by the top bar.
    Scaffold(
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
        topBar = {
            CenteredToolbar(
                title = stringResource(id = R.string.photos_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked,
            )
        },
    ) { paddings ->
        Surface(
            modifier = Modifier.fillMaxSize().padding(paddings),
            color = ColorPalette.colorWhite,
        ) {
            Column(
                Modifier.fillMaxWidth().background(Color.White),
            ) {
                // weight(1f) gives this column all the height left after the 20dp spacers and the
                // button, which keeps the button pinned to the bottom.
                Column(Modifier.fillMaxWidth().weight(1f)) {
                    Spacer(Modifier.height(32.dp))
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = stringResource(id = R.string.photos_description),
                        style = TextStyle(
                            color = ColorPalette.colorBlack2,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fontFamily
                        ),
                    )
                    Spacer(Modifier.height(24.dp))
                    // Clicks on a tile and on its remove control both pass that tile's
                    // CarPhotoItem back to the view model.
                    PhotosGrid(
                        items = viewState.photos,
                        onItemClicked = onPhotoItemClicked,
                        onRemoveClicked = onRemovePhotoClicked,
                    )
                }
                Spacer(Modifier.height(20.dp))
                // The button can be clicked only when photosValid is true. isLoading shows a white
                // progress indicator with a 2dp stroke.
                SparkButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    text = stringResource(R.string.publish_next),
                    loading = viewState.isLoading,
                    enabled = viewState.photosValid,
                    onClick = onConfirmClicked,
                    progressColor = ColorPalette.colorWhite,
                    progressStrokeWidth = 2.dp,
                )
                // This spacer matches the one at the top, leaving a 20dp margin on both sides of
                // the button.
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}
