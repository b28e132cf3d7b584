/*
 * Builds the damage-report screen: a stateful entry point connects a ReportDamageViewModel to a
 * stateless layout, and a second entry point exposes that layout to its preview.
 * ReportDamageScreen collects ReportDamageViewState, shows dialogs from it, forwards its one-shot
 * action to onNavigate, and passes view model method references down as callbacks. State therefore
 * flows down into ReportDamageScreenUi and every user event flows back up into the view model. The
 * layout is a scrolling list, holding the photo grid, the description field and an optional
 * checkbox, above a submit button pinned to the bottom.
 */
package ixlato.reportdamage.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import designsystem.component.BoxShadowLine
import designsystem.component.CenteredToolbar
import designsystem.component.VerticalSpacer
import designsystem.component.LabeledCheckbox
import designsystem.component.NavigationIcon
import designsystem.component.SparkButton
import designsystem.component.SparkTextAreaField
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.Icon
import designsystem.component.SingleButtonDialog

/**
 * Stateful entry point: by default it obtains the view model from the current ViewModelStoreOwner,
 * and it reports navigation only through onNavigate, so the caller decides where each
 * ReportDamageAction leads.
 */
@Composable
fun ReportDamageScreen(
    viewModel: ReportDamageViewModel = viewModel(),
    onNavigate: (ReportDamageAction) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the screen.
    val state: ReportDamageViewState by viewModel.uiState.collectAsStateWithLifecycle()
    // A pending action is a one-shot event. It is handled once, in an effect keyed on it rather
    // than during composition, and is cleared in the view model before navigating.
    val pendingAction = state.action
    // The effect restarts only when the action value changes; a null action starts it but does
    // nothing.
    LaunchedEffect(pendingAction) {
        pendingAction?.let {
            viewModel.clearAction()
            onNavigate.invoke(it)
        }
    }
    // A dialog is composed on every recomposition while state.dialog is non-null, so it disappears
    // only when a dismiss handler changes that state.
    state.dialog?.let { dialogType ->
        when (dialogType) {
            is MessageDialog -> {
                SingleButtonDialog(
                    message = dialogType.message,
                    onDismiss = viewModel::dismissDialog
                )
            }

            // SuccessDialog is matched as a single value rather than by type, and dismissing it
            // calls dismissDialogAndNavigateToMain instead of the plain dismissDialog used for
            // messages.
            SuccessDialog -> {
                SingleButtonDialog(
                    title = stringResource(R.string.report_damage_success_title),
                    message = stringResource(R.string.report_damage_success_description),
                    onDismiss = viewModel::dismissDialogAndNavigateToMain
                )
            }
        }
    }

    // Apart from the focus manager, the layout holds no state of its own; each callback goes
    // straight to a view model method.
    ReportDamageScreenUi(
        state = state,
        onSubmit = viewModel::submitReport,
        onDescriptionChanged = viewModel::setDescription,
        onAddPhotoClicked = viewModel::openCamera,
        onRemovePhotoClicked = viewModel::removePhoto,
        onBackClicked = viewModel::navigateBack,
        onNewDamageChecked = viewModel::toggleNewDamageChecked
    )
}

/**
 * Stateless layout: everything it shows comes from state, and every interaction is reported
 * through the lambdas.
 */
@Composable
private fun ReportDamageScreenUi(
    state: ReportDamageViewState,
    onSubmit: () -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onAddPhotoClicked: () -> Unit,
    onRemovePhotoClicked: (IncidentPhotoItem) -> Unit,
    onBackClicked: () -> Unit,
    onNewDamageChecked: () -> Unit
) {
    // Read here so that tapping add-photo can take focus off the description field before the
    // photo flow starts.
    val focusManager: FocusManager = LocalFocusManager.current
    // contentWindowInsets is zero, so the Scaffold applies no system insets itself and
    // contentPadding covers only the top bar. The Surface below pads by the union of the keyboard
    // and navigation bar insets, which keeps the submit button above the soft keyboard.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = state.plateAndModel,
                actionIcon = Icon.Close,
                navigationIcon = NavigationIcon.BackDark,
                onActionClick = onBackClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) { contentPadding ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.ime.union(WindowInsets.navigationBars).asPaddingValues()),
            color = ColorPalette.colorWhite
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) gives this box whatever height the bottom button column leaves, so
                // the list scrolls while the button stays fixed.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // contentPadding from the Scaffold keeps the first items clear of the top bar
                    // while still letting them scroll underneath it.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.TopStart),
                        contentPadding = contentPadding,
                    ) {
                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        item {
                            // A LazyColumn measures its items with unbounded height, so heightIn
                            // gives the grid a finite maximum of 800dp.
                            IncidentPhotosGrid(
                                modifier = Modifier
                                    .heightIn(min = 0.dp, max = 800.dp)
                                    .padding(horizontal = 16.dp, vertical = 24.dp),
                                items = state.incidentPhotos,
                                onAddPhotoClicked = {
                                    focusManager.clearFocus()
                                    onAddPhotoClicked()
                                },
                                onRemoveClicked = onRemovePhotoClicked,
                                contentPadding = PaddingValues(0.dp),
                                showAddPhoto = state.canAddPhoto
                            )
                        }
                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        item {
                            SparkTextAreaField(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                value = state.damageDescription,
                                onValueChanged = onDescriptionChanged,
                                label = stringResource(R.string.report_damage_description_label),
                                supportingText = stringResource(id = R.string.report_damage_description_hint),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Text
                                ),
                            )
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = ColorPalette.colorMint
                            )
                        }
                        // The checkbox item is left out of the list entirely when canAddPhoto is
                        // false, rather than being shown disabled.
                        if (state.canAddPhoto) {
                            item {
                                LabeledCheckbox(
                                    checked = state.isNewDamageChecked,
                                    label = stringResource(id = R.string.report_damage_new_damage_label),
                                    style = TextStyles.labelSmall,
                                    modifier = Modifier
                                        .padding(top = 24.dp)
                                        .padding(horizontal = 16.dp),
                                    onValueChange = { onNewDamageChecked() }
                                )
                            }
                        }
                    }
                    // Drawn after the list inside the same Box, so it sits on top of the list's
                    // bottom edge, between the scrolling content and the button area.
                    BoxShadowLine(modifier = Modifier.align(Alignment.BottomStart))
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Whether the button is clickable depends only on canSubmit; isLoading only
                    // controls the loading appearance.
                    SparkButton(
                        text = stringResource(R.string.report_damage_submit),
                        loading = state.isLoading,
                        enabled = state.canSubmit,
                        onClick = onSubmit,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Together with the outer inset padding, this leaves fixed spacing below the
                    // button, above the navigation bar or keyboard.
                    VerticalSpacer(24.dp)
                }
            }
        }
    }
}

/** The report damage screen as its preview calls it. */
@Composable
internal fun showReportDamageScreenUi(
    viewState: ReportDamageViewState,
    onBackClick: () -> Unit,
    onPlateChanged: (String) -> Unit,
    onAddPhotoClick: () -> Unit,
    onPhotoRemoved: (IncidentPhotoItem) -> Unit,
    onSubmitClick: () -> Unit,
    onDamageAdded: () -> Unit,
) = ReportDamageScreenUi(viewState, onSubmitClick, onPlateChanged, onAddPhotoClick, onPhotoRemoved, onBackClick, onDamageAdded)
