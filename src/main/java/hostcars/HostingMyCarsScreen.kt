/*
 * Renders the host's car list from the view model's state and turns its one-shot actions into
 * navigation callbacks. Each state emission drives three parts: a keyed effect that consumes
 * state.action, a dialog chosen from state.dialog, and a scaffold whose toolbar, list, loader and
 * add button follow the state's flags. Taps go back to the view model through onCarClick,
 * toggleManageMode, exitManageMode and deleteCar.
 */
package hostcars

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.torlaro.CarDeleteConfirmationDialog
import app.torlaro.ErrorMessageDialog
import app.torlaro.HostingCarItem
import app.torlaro.HostingMyCarsViewModel
import app.torlaro.IdleAction
import app.torlaro.MyMembershipAction
import app.torlaro.NavigateToCarDetails
import app.torlaro.NavigateToCarDetailsForm
import app.torlaro.NavigateToCarIxvaRix
import app.torlaro.NavigateToDocumentsRejected
import app.torlaro.NavigateToDocumentsUpload
import app.torlaro.NavigateToSelnoNor
import app.torlaro.TortaZaAction
import app.torlaro.TortaZaDialog
import designsystem.component.CenteredToolbar
import designsystem.component.CircularLoader
import designsystem.component.ConfirmDialog
import designsystem.component.Icon
import features.p2p.components.IxreBexGetStartedButton
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode
import ui.theme.TextStyles

/** The host's cars by status; a tap opens the step each car waits for, manage mode deletes one. */
@Composable
fun HostingMyCarsScreen(
    viewModel: HostingMyCarsViewModel,
    onAddCarDetailsForm: (Int) -> Unit,
    onAddCar: () -> Unit,
    onBackClick: () -> Unit,
    onResumeRegistration: (Int) -> Unit,
    onOpenCarDetails: (Int, String) -> Unit,
    onUploadInsurance: (DocumentsUploadMode) -> Unit,
    onOpenTimeline: () -> Unit,
    onOpenNotEligible: (Int) -> Unit,
    onOpenDocumentsRejected: (Int) -> Unit,
    onOpenCheckupInProgress: () -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val pendingAction = state.action
    // The effect is keyed on the action value, so it reruns only when that value changes. An equal
    // action arriving right after the same one runs nothing unless the key changed in between, for
    // example to null.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            when (action) {
                is NavigateToCarDetails -> onOpenCarDetails(action.carId, action.carModel)
                is NavigateToCarDetailsForm -> onAddCarDetailsForm(action.carId)
                is NavigateToCarIxvaRix -> onResumeRegistration(action.carId)
                is NavigateToDocumentsUpload -> onUploadInsurance(action.mode)
                is NavigateToSelnoNor -> onOpenNotEligible(action.carId)
                is NavigateToDocumentsRejected -> onOpenDocumentsRejected(action.carId)
                // Object cases match by equality, not by type. TortaZaDialog is the only case that
                // stays on this screen: it calls back into the view model instead of navigating.
                TortaZaAction -> onOpenTimeline()
                MyMembershipAction -> onOpenCheckupInProgress()
                TortaZaDialog -> viewModel.enterManageMode()
                IdleAction -> Unit
            }
        }
    }
    // Only ErrorMessageDialog and CarDeleteConfirmationDialog draw anything; any other value, null
    // included, shows no dialog. Confirming passes the dialog's own carId, so the car deleted is
    // the one whose plate was shown.
    when (val dialog = state.dialog) {
        is ErrorMessageDialog -> SingleButtonDialog(message = dialog.message, onDismiss = viewModel::dismissDialog)
        is CarDeleteConfirmationDialog -> ConfirmDialog(
            title = stringResource(R.string.delete),
            message = dialog.plateNumber,
            cancelButtonText = stringResource(R.string.cancel),
            confirmButtonText = stringResource(R.string.yes_delete),
            onCancelClicked = viewModel::dismissDialog,
            onConfirmClicked = { viewModel.deleteCar(dialog.carId) },
        )
        else -> Unit
    }
    // In manage mode the back arrow leaves manage mode instead of the screen. The delete icon and
    // its handler share one condition: with selectionEnabled and manageMode both false, both are
    // null and the toolbar shows no action.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.my_cars),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = if (state.manageMode) viewModel::exitManageMode else onBackClick,
                actionIcon = Icon.Delete.takeIf { state.selectionEnabled || state.manageMode },
                onActionClick = viewModel::toggleManageMode.takeIf { state.selectionEnabled || state.manageMode },
            )
        },
    ) { paddings ->
        Column(Modifier.padding(paddings).fillMaxSize()) {
            // Weight 1f gives the list all the height the add button leaves, so the button stays
            // pinned below however long the list grows.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                LazyColumn(Modifier.fillMaxSize()) {
                    // Rows are keyed by car id, so ids must be unique; LazyColumn throws on a
                    // repeated key.
                    items(state.cars, key = { it.id }) { car -> HostingCarRow(car) { viewModel.onCarClick(car) } }
                }
                // The loader is drawn after the list in the same Box, so it sits centred on top of
                // the rows.
                if (state.isLoading) CircularLoader(Modifier.align(Alignment.Center))
            }
            if (state.listMode) IxreBexGetStartedButton(onClick = onAddCar)
        }
    }
}

/**
 * Shows one car as its plate, then its model name, status chip and required-action text, each
 * skipped when null, with a divider below.
 */
@Composable
private fun HostingCarRow(car: HostingCarItem, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded area takes the tap, not just the text.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(text = car.plateNumber, style = TextStyles.headlineSmall)
        car.modelName?.let { Text(text = it, style = TextStyles.labelSmall) }
        // The status colour is a light tint (the palette's): the label sits on it as a chip, in the text's own colour.
        car.carStateLabel?.let {
            // Modifier order sets the chip's spacing. The 4dp vertical padding lies outside the
            // tinted background, and the 8dp and 2dp padding inside it.
            Text(text = it.text, style = TextStyles.labelSmall,
                modifier = Modifier.padding(vertical = 4.dp).background(it.color, RoundedCornerShape(4.dp)).padding(horizontal = 8.dp, vertical = 2.dp))
        }
        car.requiredActionLabel?.let { Text(text = it, style = TextStyles.labelSmall) }
    }
    HorizontalDivider(thickness = 1.dp)
}
