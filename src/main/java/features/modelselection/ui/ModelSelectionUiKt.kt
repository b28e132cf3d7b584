/*
 * Shows a list of models for the user to pick one from, driven by a view model's uiState.
 * ModelSelectionScreen collects that state, turns a pending action into a navigation callback,
 * shows a message dialog when one is set, and passes the state and view model handlers to the
 * stateless ModelSelectionUi. ModelSelectionUi lays out a toolbar, a scrolling list of
 * SelectableModelItem rows and a confirm button. Row taps go back to the view model as model ids,
 * so the selected radio button only moves once new state arrives.
 */
package features.modelselection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import lt.selnenex.spark.R
import app.torrono.TorroNoModel
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionViewModel
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.SparkButton

@Composable
fun ModelSelectionScreen(
    viewModel: ModelSelectionViewModel = hiltViewModel(),
    closeWithResult: (Int) -> Unit,
    close: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background show up on return.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    // The action is read during composition, so this branch runs on every recomposition while the
    // action stays in state; reset is called before the navigation callback.
    val action = viewState.action
    if (action != null) {
        viewModel.reset()
        // Confirm hands its modelId to the caller as the result, while Clear closes with no
        // result.
        when (action) {
            is ModelSelectionAction.Confirm -> closeWithResult(action.modelId)
            ModelSelectionAction.Clear -> close()
        }
    }

    // The dialog stays on screen as long as state holds one; dismissing it calls clearError rather
    // than hiding it locally.
    viewState.dialog?.let { dialog ->
        when (dialog) {
            is MessageDialogState -> SingleButtonDialog(
                message = dialog.message,
                onDismiss = viewModel::clearError,
            )
        }
    }

    // The back arrow goes to clearSelection instead of calling close directly; in this composable,
    // close and closeWithResult are called only from the action branch above.
    ModelSelectionUi(
        viewState = viewState,
        onModelSelected = viewModel::setSelectedModelId,
        onConfirmClicked = viewModel::confirmSelection,
        onBackClicked = viewModel::clearSelection,
    )
}

@Composable
fun ModelSelectionUi(
    viewState: ModelSelectionViewState,
    onModelSelected: (Int) -> Unit,
    onConfirmClicked: () -> Unit,
    onBackClicked: () -> Unit,
    ) {
    val backgroundColor = ColorPalette.colorSage
    // WindowInsets(left = 0.dp) leaves every side at zero, so contentPaddings carries only the
    // space taken by the top bar.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = run {
                    stringResource(R.string.details_guest_transaction)
                },
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked,
            )
        },
        containerColor = backgroundColor,
        contentWindowInsets = WindowInsets(left = 0.dp),
    ) { contentPaddings ->
        Surface(modifier = Modifier.fillMaxSize(), color = ColorPalette.colorSage) {
            // The 16dp horizontal padding is applied before the white background, so the sage
            // colour shows as side margins around a white panel.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .background(Color.White)
            ) {
                // weight(1f) gives the list the height left over after the button and spacers,
                // keeping the button pinned at the bottom while the list scrolls.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentPadding = contentPaddings
                ) {
                    // The header is an unkeyed item, so it scrolls away with the list.
                    item {
                        Text(
                            text = stringResource(id = R.string.select_car_title),
                            style = TextStyles.bodyLarge
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                    // Each model gets an item keyed by its id; LazyColumn keys must be unique, so
                    // two models with the same id would fail. An empty list shows only the header.
                    viewState.sysaLia.forEachIndexed { index, model ->
                        item(key = model.id) {
                            // Every row except the last gets a divider: with 3 models, indexes 0
                            // and 1 pass 1 < 2 but index 2 fails 2 < 2.
                            SelectableModelItem(model, index < viewState.sysaLia.size - 1,
                                isSelected = model.id == viewState.selectedModelId,
                                onModelSelected = {
                                    onModelSelected.invoke(model.id)
                                }
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The button is always enabled, even when no model is selected; confirmSelection
                // receives the click either way.
                SparkButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.select_car_action),
                    onClick = onConfirmClicked,
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

@Composable
fun SelectableModelItem(
    model: TorroNoModel,
    showDivider: Boolean = true,
    isSelected: Boolean = false,
    onModelSelected: () -> Unit,
    ) {
    // Shared by the row click and the radio button so both show the same press state
    val interactionSource = remember { MutableInteractionSource() }
    // The whole row is clickable with no indication, so tapping anywhere fires the same callback
    // as the radio button, without a ripple on the row.
    Column(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onModelSelected
            )
            .fillMaxWidth()
            .defaultMinSize(minHeight = 65.dp),
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads photoUrl into a fixed 80dp square and crops it to fill; the image has no
            // content description.
            AsyncImage(
                model = model.photoUrl,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.size(20.dp))
            // weight(1f) makes the text column fill the gap between the image and the radio
            // button, which keeps the button at the right edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = model.name,
                    style = TextStyles.displayLarge
                )
                // The spacer sits inside let, so rows without a promo get no extra 8dp gap.
                model.promo?.let {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = it,
                        color = ColorPalette.colorRed,
                        lineHeight = 20.sp,
                        style = TextStyles.bodyLarge
                    )
                }
            }
            RadioButton(
                selected = isSelected,
                onClick = onModelSelected,
                colors = RadioButtonDefaults.colors(
                    selectedColor = ColorPalette.colorNavy,
                    unselectedColor = ColorPalette.colorRose
                ),
                interactionSource = interactionSource
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // showDivider defaults to true, so callers must pass false to drop it.
        if (showDivider)
            Divider(
                thickness = 1.dp,
                color = ColorPalette.colorPrimaryDark
            )
    }
}
