/*
 * Builds the screen where the user adds photos of their car. AddPhotosScreen reads the view
 * model's state and turns any pending action into a navigation or dialog callback. It also draws
 * an error dialog whenever the state holds one. It then hands the state and view-model method
 * references to AddPhotosUi, which has no view model of its own. AddPhotosUi draws the toolbar, a
 * description, the photo grid and a Continue button kept at the bottom.
 */
package app.feature

import lt.selnenex.spark.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.pribenex.CarPhotoItem
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import features.p2p.components.PhotosGrid
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosViewModel
import ui.theme.ColorPalette
import ui.theme.AppFonts
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButton
import feature.ErrorDialog
import feature.RequestDeletePhoto

/**
 * This screen allows users to add photos of their car.
 * The photos are submitted using the "Continue" button.
 */
@Composable
fun AddPhotosScreen(
    viewModel: AddPhotosViewModel = viewModel(),
    navigateToCheckUpInProgress: () -> Unit,
    showSelectPhotoDialog: (requestType: String) -> Unit,
    navigateBack: () -> Unit
) {
    // Reading through the delegate recomposes the screen on each new state, and collection pauses
    // while the lifecycle is below STARTED.
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // Handle action (navigation, photo picker)
    // A pending action is handled once, in an effect keyed on it: reset in the view model, then
    // handled.
    val pendingAction = viewState.action
    // LaunchedEffect restarts only when the key changes by equality, and a null key skips the let
    // block, so a cleared action runs nothing.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            when (action) {
                is RequestDeletePhoto -> {
                    // The request type is passed unchanged to the caller's dialog callback.
                    showSelectPhotoDialog(action.requestType)
                }
                is FallbackHandler -> {
                    // A FallbackHandler action leads to the check-up-in-progress destination, not
                    // back.
                    navigateToCheckUpInProgress()
                }
                is DefaultHandler -> {
                    navigateBack()
                }
            }
        }
    }

    // Handle dialog
    // The dialog stays shown until it is dismissed through the view model.
    viewState.dialog?.let { dialog ->
        when (dialog) {
            is ErrorDialog -> {
                // The dialog is drawn from state on every recomposition, so it also survives
                // configuration changes until clearError clears it.
                SingleButtonDialog(
                    message = dialog.message,
                    onDismiss = viewModel::clearError
                )
            }
        }
    }

    // Passing method references keeps AddPhotosUi free of the view model, so it can be driven by a
    // plain AddPhotosViewState.
    AddPhotosUi(
        viewState = viewState,
        onContinueClicked = viewModel::submitForReview,
        onBackClicked = viewModel::showNavigationEvent,
        onPhotoItemClicked = viewModel::pickPhoto,
        onRemovePhotoClicked = viewModel::deletePhoto
    )
}

/**
 * Stateless layout whose output depends only on viewState and whose user input goes out only
 * through the four callbacks.
 */
@Composable
fun AddPhotosUi(
    viewState: AddPhotosViewState,
    onContinueClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onPhotoItemClicked: (photo: CarPhotoItem) -> Unit,
    onRemovePhotoClicked: (photo: CarPhotoItem) -> Unit

) {
    // With zero content insets, contentPaddings carries only the top bar's space, and system bar
    // insets are not added.
    Scaffold(
        topBar = {
            CenteredToolbar(
                onNavigationClick = onBackClicked,
                navigationIcon = NavigationIcon.BackDark,
                title = stringResource(R.string.add_photos_top_bar)
            )
        },
        containerColor = ColorPalette.colorSage,
        contentWindowInsets = WindowInsets(0.dp)
    ) { contentPaddings ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorSage
        ) {
            // The white column sits on a sage Surface, so sage shows only where this column does
            // not reach.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this column the height left after the bottom spacers and
                // button, which keeps the button at the bottom. The content padding keeps the text
                // clear of the toolbar.
                Column(
                    modifier = Modifier.padding(contentPaddings)
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Gives 32 dp from the toolbar edge to the description, then 24 dp before the
                    // grid.
                    Spacer(modifier = Modifier.height(32.dp))
                    Text(
                        text = stringResource(R.string.add_photos_description),
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        style = TextStyle(
                            color = ColorPalette.colorBlack2,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fontFamily
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Both grid callbacks receive the CarPhotoItem that was tapped.
                    PhotosGrid(
                        items = viewState.photos,
                        onItemClicked = onPhotoItemClicked,
                        onRemoveClicked = onRemovePhotoClicked
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The button is enabled only while allPhotosIdle is true. isLoading separately
                // controls its loading look, so submitForReview cannot be triggered while a photo
                // is not idle.
                SparkButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.sell_car_upload_continue_button_title),
                    loading = viewState.isLoading,
                    enabled = viewState.allPhotosIdle,
                    onClick = onContinueClicked,
                )
                // Keeps 20 dp between the button and the bottom edge, matching the space above it.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}
