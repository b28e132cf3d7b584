/*
 * Builds the car-details form screen in Jetpack Compose: a toolbar, then a scrolling list of
 * plate, city, model and odometer rows, document upload sections and an optional agreement
 * checkbox, with a submit button below. CarDetailsFormScreen reads the ViewModel's state, turns
 * each pending one-shot action into a navigation callback, draws whatever dialog the state names,
 * and routes every user event back to a ViewModel method. CarDetailsFormUi, DetailsFormContent and
 * buildLazyColumn only pass that state and those callbacks down, and no row keeps form data of its
 * own. The field rows share one layout: a label, a value, an optional trailing control, a divider,
 * and an optional red error line.
 */
package app.cardetails.detailsform

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.pribenex.DocumentItem
import designsystem.component.ClickableLabelCheckbox
import designsystem.component.SparkButton
import features.p2p.components.DocumentUploadContainer
import lt.selnenex.spark.R
import ui.theme.ColorPalette
import ui.theme.TextStyles
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormViewModel
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import designsystem.component.CenteredToolbar
import designsystem.component.ConfirmDialog
import designsystem.component.SingleButtonDialog
import designsystem.component.NavigationIcon

/**
 * Adds list entries in a fixed order: a top spacer, then one item holding the four field rows,
 * then one item per entry of state.documentSections, then the agreement checkbox only when
 * state.agreementRequired is true. Because the four field rows share a single item, they are
 * composed and scrolled as one unit.
 */
private fun LazyListScope.buildLazyColumn(
    state: CarDetailsFormViewState,
    onPlateChange: (String) -> Unit,
    onCarModelClick: () -> Unit,
    onOdometerSelect: (OdometerItem) -> Unit,
    onDocumentClick: (DocumentItem, CarDocumentType) -> Unit,
    onUploadClick: (CarDocumentType) -> Unit,
    onAgreementLinkClick: () -> Unit,
    onAgreementChanged: (Boolean) -> Unit,
) {
    item { Spacer(Modifier.height(20.dp)) }
    // Every value, validity flag and error text here comes from state, and edits are only reported
    // through the callbacks. A row therefore shows new text only after the caller's state changes.
    item {
        CarDetailsInputItem(value = state.plateNumber.value,
            isValid = state.plateNumber.isValid,
            errorText = state.plateNumber.errorMessage,
            label = stringResource(R.string.car_details_form_plate_number),
            hint = stringResource(R.string.car_details_form_plate_hint),
            onValueChanged = onPlateChange)
        // The city row has no validation inputs and no callback, so it only displays
        // state.carCity.
        CarDetailsCityItem(label = stringResource(R.string.car_details_form_city),
            value = state.carCity)
        // isSelected is passed as true, so the Select/Change link is always present here and opens
        // model selection through onCarModelClick.
        CarDetailsSelectableItem(label = stringResource(R.string.car_details_form_model),
            value = state.carModelValue.value,
            isValid = state.carModelValue.isValid,
            errorText = state.carModelValue.errorMessage,
            onClick = onCarModelClick,
            isSelected = true)
        OdometerDropdown(value = state.odometerValue.value,
            isValid = state.odometerValue.isValid,
            errorText = state.odometerValue.errorMessage,
            onValueSelected = onOdometerSelect,
            odometerItems = state.odometerItems)


    }
    // Each removal and each add request is tagged with the section's documentType, so one shared
    // handler can tell which section the event came from. When documentSections is empty, no
    // upload containers are drawn.
    items(state.documentSections) { section ->
        Spacer(Modifier.height(32.dp))
        DocumentUploadContainer(header = section.heading,
            title = section.uploadTitle,
            total = section.documentsLimit,
            visible = section.isUnderLimit,
            documents = section.documents,
            onRemoveDocumentClicked = { it ->
                onDocumentClick(it, section.documentType)
            },
            onAddDocumentClicked = {
                onUploadClick(section.documentType)
            })
    }
    if (state.agreementRequired) {
        item {
            Spacer(Modifier.height(32.dp))
            // The agreement URL string is inserted into the label and is also passed as
            // clickableText. Tapping that part calls onAgreementLinkClick, while toggling the box
            // reports the new checked value through onAgreementChanged.
            ClickableLabelCheckbox(
                label = stringResource(
                    R.string.car_details_form_agreement_label,
                    stringResource(R.string.car_details_form_agreement_url)
                ),
                clickableText = stringResource(R.string.car_details_form_agreement_url),
                checked = state.confirmedAgreement,
                onClick = onAgreementLinkClick,
                onValueChange = onAgreementChanged
            )
        }
    }

}

/**
 * Lays the scrolling form above a fixed submit button. The list gets weight(1f), so it takes only
 * the height left after the button and its spacers, and the button stays on screen however long
 * the list grows.
 */
@Composable
fun DetailsFormContent(
    padding: PaddingValues,
    state: CarDetailsFormViewState,
    onPlateChange: (String) -> Unit,
    onCarModelClick: () -> Unit,
    onOdometerSelect: (OdometerItem) -> Unit,
    onDocumentClick: (DocumentItem, CarDocumentType) -> Unit,
    onUploadClick: (CarDocumentType) -> Unit,
    onAgreementLinkClick: () -> Unit,
    onAgreementChanged: (Boolean) -> Unit,
    onSubmit: () -> Unit,
) {
    // Padding comes before background in the chain, so the 14.dp side margins stay outside the
    // white fill.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 14.dp)
        .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The Scaffold padding is given to the list as contentPadding rather than to the column.
        // List items can then scroll through that padded area, while the button below is
        // unaffected by it.
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
            contentPadding = padding) {
            buildLazyColumn(state = state,
                onPlateChange = onPlateChange,
                onCarModelClick = onCarModelClick,
                onOdometerSelect = onOdometerSelect,
                onDocumentClick = onDocumentClick,
                onUploadClick = onUploadClick,
                onAgreementLinkClick = onAgreementLinkClick,
                onAgreementChanged = onAgreementChanged)
        }
        Spacer(Modifier.height(20.dp))
        // The button stays disabled until state.isValid is true and shows a white progress
        // indicator while state.isLoading is true. onSubmit is the only submit path in this
        // content.
        SparkButton(modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.car_details_button),
            loading = state.isLoading,
            enabled = state.isValid,
            onClick = onSubmit,
            progressColor = ColorPalette.colorWhite,
            progressStrokeWidth = 2.dp)

        Spacer(Modifier.height(20.dp))

    }
}

@Composable
fun OdometerTitleContent(item: OdometerItem) {
    // Shows one odometer option's title in the small label style.
    Text(text = item.title, style = TextStyles.labelSmall)
}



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
    // The open/closed flag is local and survives recomposition through remember. It changes only
    // on a tap of the link, a menu selection or a dismiss.
    var expanded by remember { mutableStateOf(false) }
    // Both colours switch to red when isValid is false. Otherwise the value is dark and the label
    // uses the soft surface colour.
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
            // The 100.dp label width and 20.dp gap match the other rows in this file, so values
            // start at the same horizontal position all the way down the form.
            Text(
                text = stringResource(R.string.car_details_form_odometer_label),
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
            // The value text takes all the width left between the fixed label, the gap and the
            // trailing link.
            Text(
                text = value,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                style = TextStyles.caption.copy(
                    color = textColor
                ),
            )
            // Wrapping the link and the menu in one Box makes the DropdownMenu anchor its popup to
            // this Box, beside the link.
            Box(
                modifier = Modifier.defaultMinSize(1.dp, 1.dp)
            ) {
                // The link reads as the select string while value is empty and as the change
                // string otherwise. For example, value "" shows select, and any non-empty value
                // shows change.
                Text(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { expanded = !expanded }
                    ),
                    text = stringResource(if (value.isNotEmpty()) R.string.car_details_form_dropdown_change else R.string.car_details_form_dropdown_select),
                    style = TextStyles.labelSmall.copy(
                        color = ColorPalette.colorNavy,
                        fontWeight = FontWeight.Normal
                    )
                )

                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier.background(Color.White)
                ) {
                    // Picking an item reports it and then closes the menu. The shown value changes
                    // only when the caller passes a new value back. If odometerItems is empty, the
                    // menu opens with no entries.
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
            // Both conditions are needed. With isValid false but errorText null, the row only
            // turns red and no message line is added.
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 4.dp),
                color = ColorPalette.colorRed,
                style = TextStyles.bodyMedium
            )
        }
    }
}

/**
 * Read-only row that shows a city value with a dropdown icon. There is no validity input, so the
 * label keeps the default displayLarge style colour.
 */
@Composable
fun CarDetailsCityItem(
    modifier: Modifier = Modifier,
    label: String,
    value: String
) {
    // Tapping the icon only flips this local flag, and nothing from it reaches the caller.
    var expanded by remember { mutableStateOf(false) }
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
            Box(
                modifier = Modifier.defaultMinSize(1.dp, 1.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_car_details_form_dropdown),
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
                    Dialog(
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

/**
 * Entry composable wired to the ViewModel. State is collected with lifecycle awareness, so
 * collection pauses while the lifecycle is below STARTED and resumes when it returns.
 */
@Composable
fun CarDetailsFormScreen(
    viewModel: CarDetailsFormViewModel = hiltViewModel(),
    onSelectModelClicked: (modelId: Int) -> Unit,
    onPhotoTakeClicked: (documentType: String) -> Unit,
    onCheckPermissionsClicked: (url: String, title: String) -> Unit,
    onSignContractClicked: () -> Unit,
    onBackPressed: () -> Unit,
    onFinishRegistrationClicked: (carId: Int) -> Unit,
) {
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // System back never leaves the screen directly. It calls toggleDiscardPrompt, the same method
    // the toolbar arrow uses, and onBackPressed is called only when a CloseScreen action reaches
    // the effect below.
    BackHandler(enabled = true, onBack = viewModel::toggleDiscardPrompt)

    // The action is handled in an effect keyed on it, not during composition, so the same
    // navigation or URL open runs once; clearAction() drops the action from state first.
    val pendingAction = state.value.action
    LaunchedEffect(pendingAction) {
        pendingAction?.let { viewStateAction ->
            viewModel.clearAction()
            // Each action type maps to exactly one callback that receives the action's own fields.
            // For example, CarDetailsSaved with carId 42 calls onFinishRegistrationClicked(42).
            when (viewStateAction) {
                CloseScreen -> onBackPressed()
                is AgreementDialog -> onCheckPermissionsClicked(viewStateAction.content, viewStateAction.title)
                is CarDetailsSaved -> onFinishRegistrationClicked(viewStateAction.carId)
                is CarModelSelection -> onSelectModelClicked(viewStateAction.modelId)
                is HostTripAction -> onPhotoTakeClicked(viewStateAction.documentType)
            }
        }
    }

    // Unlike actions, dialogs are drawn straight from state on every composition. A dialog stays
    // up for as long as dialogError holds it and disappears once the state no longer names it.
    state.value.dialogError?.also { shownDialog ->
        when (shownDialog) {
            is CarDetailsErrorState -> SingleButtonDialog(message = shownDialog.message, onDismiss = viewModel::clearErrors)

            FileSizeErrorState -> SingleButtonDialog(
                title = stringResource(R.string.car_details_form_file_limit_title),
                message = stringResource(R.string.car_details_form_file_limit_message, 5),
                buttonText = stringResource(R.string.car_details_form_file_limit_ok),
                onDismiss = viewModel::clearErrors
            )

            // Confirming keeps the user on the form: the confirm button shows the stay text and
            // calls clearErrors. The cancel button shows the leave text and calls closeScreen.
            DiscardChangesDialog -> {
                ConfirmDialog(
                    title = stringResource(R.string.car_details_form_leave_title),
                    message = stringResource(R.string.car_details_form_leave_message),
                    confirmButtonText = stringResource(R.string.car_details_form_leave_stay),
                    cancelButtonText = stringResource(R.string.car_details_form_leave_confirm),
                    onConfirmClicked = viewModel::clearErrors,
                    onCancelClicked = viewModel::closeScreen
                )
            }
        }
    }

    // Every UI event maps straight to a ViewModel method reference. The toolbar back arrow uses
    // toggleDiscardPrompt, which matches the system back handler above.
    CarDetailsFormUi(
        viewState = state.value,
        onContinueButtonClicked = viewModel::saveCarDetails,
        onSelectCarModelClicked = viewModel::openModelSelection,
        onPlateNumberChanged = viewModel::updatePlateNumber,
        onOdometerItemSelected = viewModel::selectOdometer,
        onAddDocumentClicked = viewModel::selectDocumentType,
        onRemoveDocumentClicked = viewModel::removeDocument,
        onConfirmCarIsSafeCheckboxChanged = viewModel::onConfirmCarSafeChanged,
        onAgreementUrlClicked = viewModel::showAgreement,
        onBackClicked = viewModel::toggleDiscardPrompt
    )
}

/**
 * Takes a finished view state and plain callbacks with no ViewModel, so it renders whatever state
 * value it is given.
 */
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
    // A zero contentWindowInsets stops the Scaffold from adding system bar insets to
    // contentPaddings, so the padding passed down covers only the top bar.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.car_details_form_toolbar_title),
                navigationIcon = NavigationIcon.BackDark,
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
            // Callback names change on the way down. For example, onRemoveDocumentClicked becomes
            // onDocumentClick, and onConfirmCarIsSafeCheckboxChanged becomes onAgreementChanged.
            DetailsFormContent(
                padding = contentPaddings,
                state = viewState,
                onPlateChange = onPlateNumberChanged,
                onCarModelClick = onSelectCarModelClicked,
                onOdometerSelect = onOdometerItemSelected,
                onDocumentClick = onRemoveDocumentClicked,
                onUploadClick = onAddDocumentClicked,
                onAgreementLinkClick = onAgreementUrlClicked,
                onAgreementChanged = onConfirmCarIsSafeCheckboxChanged,
                onSubmit = onContinueButtonClicked,
            )
        }
    }
}

/**
 * Single-line text input row. The text is fully controlled by value, so onValueChanged must feed
 * the new text back into state, or typing will appear to do nothing.
 */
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
            // Height is fixed at 22.dp and singleLine is set, so long input scrolls sideways
            // instead of wrapping or growing the row.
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
                        // The hint is drawn before innerTextField, so the cursor renders over it
                        // in the same spot. Ellipsis and a one-line limit keep a long hint inside
                        // the fixed 22.dp height.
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
            // As in the odometer row, the message needs both isValid false and a non-null
            // errorText.
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 4.dp),
                color = ColorPalette.colorRed, // Set error text color to red
                style = TextStyles.bodyMedium
            )
        }
    }
}

/**
 * Display row whose value cannot be edited in place. A select/change link is added only when
 * isSelected is true, and tapping it calls onClick.
 */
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
    // Disabled wins over invalid: a disabled row's value is always soft grey, and only an enabled,
    // invalid row turns red. For example, isEnabled false with isValid false gives a soft value
    // but a red label, because labelColor checks isValid alone.
    val textColor = if (!isEnabled) {
        ColorPalette.colorSurfaceSoft
    } else if (!isValid) {
        ColorPalette.colorRed
    } else {
        ColorPalette.colorBlack2
    }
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
            // With isSelected false, which is the default, the row has no clickable part at all,
            // so onClick is never called.
            if (isSelected) {
                Text(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = onClick
                    ),
                    text = stringResource(if (value.isNotEmpty()) R.string.car_details_form_dropdown_change else R.string.car_details_form_dropdown_select),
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
