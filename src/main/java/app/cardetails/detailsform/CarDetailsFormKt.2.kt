package app.cardetails.detailsform

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormViewModel
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import app.pribenex.DocumentItem
import designsystem.component.AppDialog
import designsystem.component.AppToolbar
import designsystem.component.ConfirmDialog
import designsystem.component.SingleButtonDialog
import designsystem.component.ToolbarStyle
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.NavigationIcon

/**
 * Odometer drop down box
 */
@Composable
fun OdometerDropdown(
    value: String,
    isValid: Boolean = true,
    errorText: String? = null,
    onValueSelected: (OdometerItem) -> Unit,
    odometerItems: List<OdometerItem>
) {
    // Menu open state lives only in this composable; it resets to closed if the item leaves
    // composition.
    var expanded by remember { mutableStateOf(false) }
    // Value text turns red when invalid, while the label below uses the soft surface colour when
    // valid, so the two colours flip in opposite directions.
    val textColor = if (!isValid) ColorPalette.colorRed else ColorPalette.colorBlack2
    val textColor2 = if (isValid) ColorPalette.colorSurfaceSoft else ColorPalette.colorRed

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier
                .height(19.dp)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(2132017366),
                modifier = Modifier
                    .width(100.dp),

                style = TextStyles.displayLarge.copy(
                    color = textColor2
                ),

                )
            Spacer(
                modifier = Modifier
                    .width(20.dp)
            )
            Text(
                text = value,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                style = TextStyles.caption.copy(
                    color = textColor
                ),
            )
            // Minimum size of 1dp keeps the box measurable so the dropdown has an anchor even when
            // its child is empty.
            Box(
                modifier = Modifier.defaultMinSize(1.dp, 1.dp)
            ) {
                // The same link toggles the menu open and closed; the shown text depends only on
                // whether a value is already set, not on the menu state.
                Text(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { expanded = !expanded }
                    ),
                    text = stringResource(if (value.isNotEmpty()) 2132017365 else 2132017369),
                    style = TextStyles.labelSmall.copy(
                        color = ColorPalette.colorNavy,
                        fontWeight = FontWeight.Normal
                    )
                )

                // Dismissing outside the menu closes it without selecting, so onValueSelected is
                // called only from an item click.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier.background(Color.White)
                ) {
                    // Items are shown in list order; an empty list opens an empty menu and nothing
                    // can be selected.
                    odometerItems.forEach { odometerItem ->
                        DropdownMenuItem(
                            text = { Text(text = odometerItem.title
                                ,   style = TextStyles.labelMedium) },
                            onClick = {
                                onValueSelected(odometerItem)
                                expanded = false
                            }
                        )
                    }
                }
            }
        }

        Spacer(
            modifier = Modifier
                .height(19.dp)
        )
        HorizontalDivider(
            thickness = 1.dp,
            color = ColorPalette.colorIvory
        )

        // Display error message if the current item is not valid
        if (!isValid && errorText != null) {
            // The error line needs both an invalid state and a non-null text; an invalid field
            // without text only changes colours.
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 4.dp),
                color = ColorPalette.colorRed,
                style = TextStyles.bodyMedium
            )
        }
    }
}

@Composable
fun CarDetailsCityItem(
    modifier: Modifier = Modifier,
    label: String,
    value: String
) {
    var expanded by remember { mutableStateOf(false) }
    // Layout mirrors the other rows: 19dp above and below, a 100dp label column and a 20dp gap, so
    // rows line up in one form.
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Spacer(
            modifier = Modifier
                .height(19.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .width(100.dp),

                style = TextStyles.displayLarge
            )
            Spacer(
                modifier = Modifier
                    .width(20.dp)
            )
            Text(
                text = value,
                modifier = Modifier.weight(1f),
                style = TextStyles.labelSmall
            )
            // The 1dp minimum keeps a layout anchor for the dialog toggle next to the value.
            Box(
                modifier = Modifier.defaultMinSize(1.dp, 1.dp)
            ) {
                Image(
                    painter = painterResource(2131165989),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { expanded = !expanded }
                        ),
                )
                // The icon toggles a dialog that is closed again on dismiss
                if (expanded) {
                    // The dialog stays visible until its dismiss request sets expanded back to
                    // false; tapping the icon again also toggles it.
                    AppDialog(
                        onDismissRequest = { expanded = false }
                    ) {
                    }
                }
            }
        }
        Spacer(
            modifier = Modifier
                .height(19.dp)
        )
        HorizontalDivider(
            thickness = 1.dp,
            color = ColorPalette.colorIvory
        )

    }

}

@Composable
fun CarDetailsFormScreen(
    viewModel: CarDetailsFormViewModel = hiltViewModel(),
    navigatePhotosUploadIntro: (tag: String) -> Unit,
    navigateToModelSelection: (tag: String) -> Unit,

    // document selection
    openDocumentSelection: (tag: String) -> Unit,

    navigateToMain: () -> Unit,
    navigateBack: () -> Unit,
    openUrl: (url: String, tag: String) -> Unit,
) {
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // Always enabled, so the system back gesture never leaves the screen directly; it goes through
    // onBackClicked, which may raise the confirm dialog instead of navigating.
    BackHandler(enabled = true, onBack = viewModel::onBackClicked)

    // The action is handled during composition, so clearErrors() runs first to drop the action
    // from state; otherwise every recomposition would repeat the same navigation or URL open.
    state.value.action?.let { viewStateAction ->
        viewModel.clearErrors()
        when (viewStateAction) {
            is CarDetailsFormViewState.TortaZaAction.NavigateBack -> navigateBack()
            is CarDetailsFormViewState.TortaZaAction.OpenUrl -> openUrl(viewStateAction.url, viewStateAction.tag)
            is CarDetailsFormViewState.TortaZaAction.NavigatePhotosUploadIntro -> navigatePhotosUploadIntro(viewStateAction.tag)
            is CarDetailsFormViewState.TortaZaAction.NavigateToModelSelection -> navigateToModelSelection(viewStateAction.tag)
            is CarDetailsFormViewState.TortaZaAction.OpenDocumentSelection -> openDocumentSelection(viewStateAction.tag)
        }
    }

    // Only one dialog is shown at a time, taken from the current state; each variant dismisses
    // through dismissDialog so the state, not local flags, decides visibility.
    state.value.dialog?.also { shownDialog ->
        when (shownDialog) {
            is ShowMessageDialog -> SingleButtonDialog(message = shownDialog.message, onDismiss = viewModel::dismissDialog)

            is CarDetailsFormViewState.DialogEvent -> SingleButtonDialog(
                title = stringResource(2132017429),
                message = stringResource(2132017428, 5),
                buttonText = stringResource(2132017427),
                onDismiss = viewModel::dismissDialog
            )

            is CarDetailsFormViewState.CarDetailsErrorState -> {
                // Cancelling here confirms leaving the form via onNavigateBackConfirmed, while
                // dismissing only hides the dialog and keeps the user on the form.
                ConfirmDialog(
                    title = stringResource(2132017424),
                    message = stringResource(2132017423),
                    confirmButtonText = stringResource(2132017811),
                    cancelButtonText = stringResource(2132017422),
                    onDismiss = viewModel::dismissDialog,
                    onCancel = viewModel::onNavigateBackConfirmed
                )
            }
        }
    }

    // The UI receives only the current state snapshot and callbacks, so all edits go through the
    // view model and come back as new state.
    CarDetailsFormUi(
        viewState = state.value,
        onContinueButtonClicked = viewModel::onContinueClicked,
        onSelectCarModelClicked = viewModel::onSelectCarModelClicked,
        onPlateNumberChanged = viewModel::onPlateNumberChanged,
        onOdometerItemSelected = viewModel::onOdometerItemSelected,
        onAddDocumentClicked = viewModel::onAddDocumentClicked,
        onRemoveDocumentClicked = viewModel::onRemoveDocumentClicked,
        onConfirmCarIsSafeCheckboxChanged = viewModel::onConfirmCarSafeChanged,
        onAgreementUrlClicked = viewModel::onAgreementUrlClicked,
        onBackClicked = viewModel::onBackClicked
    )
}

@Composable
fun CarDetailsFormUi(
    viewState: CarDetailsFormViewState,
    onContinueButtonClicked: () -> Unit,
    onSelectCarModelClicked: () -> Unit,
    onPlateNumberChanged: (String) -> Unit,
    onOdometerItemSelected: (OdometerItem) -> Unit,
    onAddDocumentClicked: (CarDocumentType) -> Unit,
    onRemoveDocumentClicked: (DocumentItem, CarDocumentType) -> Unit,
    onConfirmCarIsSafeCheckboxChanged: (Boolean) -> Unit,
    onAgreementUrlClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            AppToolbar(
                title = stringResource(2132017370),
                navigationIcon = NavigationIcon.BackDark,
                style = ToolbarStyle.Centered,
                onNavigationClick = onBackClicked
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) { contentPaddings ->
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            color = ColorPalette.colorWhite
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPaddings),
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier
                    .height(10.dp))

                // documents upload section
                Text(text = "",
                    style = TextStyles.bodyLarge,
                    )

                Spacer(modifier = Modifier.height(10.dp))

                Spacer(modifier = Modifier.height(23.dp))

                // spacer
                Spacer(modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth())
            }
        }
    }
}

@Composable
fun CarDetailsInputItem(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    isValid: Boolean = true,
    errorText: String? = null,
    hint: String? = null,
    onValueChanged: (String) -> Unit
) {
    val textColor = if (isValid) ColorPalette.colorBlack2 else ColorPalette.colorRed
    val labelColor = if (isValid) ColorPalette.colorSurfaceSoft else ColorPalette.colorRed

    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Spacer(
            modifier = Modifier
                .height(19.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .width(100.dp),

                style = TextStyles.displayLarge.copy(color = labelColor)

            )
            Spacer(
                modifier = Modifier
                    .width(20.dp)
            )
            // The field is a fixed 22dp high and single-line, so long input scrolls sideways
            // instead of growing the row.
            BasicTextField(
                value = value,
                onValueChange = onValueChanged,
                modifier = Modifier
                    .weight(1f)
                    .height(22.dp)
                    .align(Alignment.CenterVertically),
                textStyle = TextStyles.caption.copy(color = textColor),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Password
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    // Hint is shown only while the field is empty
                    if (value.isEmpty() && hint != null) {
                        Text(
                            text = hint,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyles.overline
                        )
                    }
                    innerTextField()
                },
            )
        }
        Spacer(
            modifier = Modifier
                .height(19.dp)
        )
        HorizontalDivider(
            thickness = 1.dp,
            color = ColorPalette.colorIvory
        )

        // Display error message if not valid
        if (!isValid && errorText != null) {
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 4.dp),
                color = ColorPalette.colorRed, // Set error text color to red
                style = TextStyles.bodyMedium
            )
        }
    }
}

@Composable
fun CarDetailsSelectableItem(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    onClick: () -> Unit = {},
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    isValid: Boolean = true,
    errorText: String? = null
) {
    // A disabled row is greyed regardless of validity; red is used only when the row is enabled
    // and invalid.
    val textColor = if (!isEnabled) {
        ColorPalette.colorSurfaceSoft
    } else if (!isValid) {
        ColorPalette.colorRed
    } else {
        ColorPalette.colorBlack2
    }
    // The label colour ignores isEnabled, so a disabled but invalid row still shows a red label.
    val labelColor = if (isValid) ColorPalette.colorSurfaceSoft else ColorPalette.colorRed
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Spacer(
            modifier = Modifier
                .height(19.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .width(100.dp),
                style = TextStyles.displayLarge.copy(color = labelColor),
            )
            Spacer(
                modifier = Modifier
                    .width(20.dp)
            )
            Text(
                text = value,
                modifier = Modifier.weight(1f),
                style = TextStyles.caption.copy(color = textColor),
            )
            // The action link appears only when isSelected is true; without it the row has no
            // clickable part and onClick is never called.
            if (isSelected) {
                Text(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = onClick
                    ),
                    text = stringResource(if (value.isNotEmpty()) 2132017365 else 2132017369),
                    style = TextStyles.labelSmall.copy(
                        color = ColorPalette.colorNavy,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
        Spacer(
            modifier = Modifier
                .height(19.dp)
        )
        HorizontalDivider(
            thickness = 1.dp,
            color = ColorPalette.colorIvory
        )

        // Display error message if not valid
        if (!isValid && errorText != null) {
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 4.dp),
                color = ColorPalette.colorRed, // Set error text color to red
                style = TextStyles.bodyMedium
            )
        }
    }
}
