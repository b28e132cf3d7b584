/*
 * Renders a car's detail screen with Jetpack Compose and wires it to CarDetailsViewModel.
 * CarDetailsScreen collects the view model's state and turns its pending action into navigation or
 * notice-clearing calls inside an effect. It shows at most one dialog, chosen by the state's
 * dialog value, and passes the state to CarDetailsUi. CarDetailsUi stacks a status header, an
 * availability switch row, a map or placeholder, lock and unlock buttons, and the detail items.
 * The smaller composables take plain values and lambdas, so user events go up as callbacks to view
 * model methods and new state comes back down on recomposition.
 */
package app.cardetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import designsystem.component.ConfirmDialog
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButtonGray
import designsystem.component.TopToolbar
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsViewModel
import lt.selnenex.spark.shared.data.api.model.SparkLocation
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles
import util.toBitmapDescriptor
import designsystem.component.CenteredToolbarColors
import designsystem.component.SparkButton

/**
 * Shows a map preview centred on the given location at zoom 16, with a marker, a directions button
 * and an address bubble. Every gesture and built-in map control is switched off, so the map works
 * only as a picture and the icon button is the only thing here that reacts to taps.
 */
@Composable
fun MapWithLocation(
    modifier: Modifier = Modifier,
    location: SparkLocation,
    onShowDirectionClicked: () -> Unit
) {
    // Read here, outside the map content lambda, and used inside it to load the marker drawable.
    val context = LocalContext.current
    // Not keyed, so the settings object is built on the first composition and kept across
    // recompositions; nothing here writes to this state afterwards.
    val mapUiSettings by remember {
        mutableStateOf(
            MapUiSettings(
                indoorLevelPickerEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                rotationGesturesEnabled = false,
                scrollGesturesEnabled = false,
                scrollGesturesEnabledDuringRotateOrZoom = false,
                tiltGesturesEnabled = false,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = false
            )
        )
    }

    // The initializer runs only when the camera state is first created, so the starting view is
    // the car's coordinates at a fixed zoom of 16.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(
            LatLng(
                location.latitude,
                location.longitude
            ), 16f
        )
    }
    // TopStart is only the default; each child below sets its own alignment inside the box.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The map fills the width at 188dp tall, with 20dp rounded corners; the button and the
        // address bubble are drawn over it because they are later children of the same Box.
        GoogleMap(
            modifier = Modifier
                .fillMaxWidth()
                .height(188.dp)
                .clip(RoundedCornerShape(20.dp)),
            cameraPositionState = cameraPositionState,
            uiSettings = mapUiSettings
        ) {
            // getDrawable may return null; the safe call then passes a null icon, which leaves the
            // marker with the map's default pin.
            val vectorDrawable = ContextCompat.getDrawable(
                context,
                lt.selnenex.spark.common.designsystem.R.drawable.ic_location_with_car
            )
            Marker(
                state = MarkerState(LatLng(location.latitude, location.longitude)),
                icon = vectorDrawable?.toBitmapDescriptor(),
            )
        }

        // Modifier order matters: padding comes first so the 15dp inset sits outside the shadow
        // and white circle, and size comes last so the circle is 42dp.
        IconButton(
            onClick = onShowDirectionClicked,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(15.dp)
                .shadow(elevation = 4.dp, shape = CircleShape)
                .background(ColorPalette.colorWhite, CircleShape)
                .size(42.dp)
        ) {
            // A null content description gives the icon no spoken label, so accessibility services
            // have only the button role to report.
            Icon(painter = painterResource(id = R.drawable.ic_directions), contentDescription = null)
        }

        // The bubble sits 100dp below the top edge and is capped at 200dp wide, so long addresses
        // wrap. Its padding and corner radius are tighter than the MapDescription defaults (16dp
        // horizontal padding, 16dp corners).
        MapDescription(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 100.dp)
                .widthIn(max = 200.dp),
            text = location.address,
            horizontalPadding = 8.dp,
            verticalPadding = 8.dp,
            cornerRadius = 12.dp
        )
    }
}

/**
 * Shows the availability title and switch, an optional note and an optional edit button. The
 * switch is fully controlled: it shows isAvailableStatus and only reports taps through
 * onEnableSwitchChanged. If the car is available and the user taps it, the callback receives
 * false, but the switch stays on until the caller passes a new status.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AvailabilityRow(
    isSwitchInProgress: Boolean,
    isEditInProgress: Boolean,
    isAvailableStatus: Boolean,
    showEditAvailability: Boolean,
    enabled: Boolean,
    availabilityNote: String? = null,
    onEnableSwitchChanged: (Boolean) -> Unit,
    onEditAvailabilityClicked: () -> Unit
) {
    // The title follows the availability status, not the enabled flag; the enabled flag only
    // changes its colour.
    val titleText = stringResource(if (isAvailableStatus) R.string.available_from_title else R.string.not_available_now)
    // Keyed on enabled, so the colour is recomputed only when that flag changes: true gives
    // colorMist, false gives colorSlate.
    val titleColor = remember(enabled) { if (enabled) ColorPalette.colorMist else ColorPalette.colorSlate }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.colorWhite)
            .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = titleText,
                modifier = Modifier.weight(1f),
                color = titleColor,
                style = TextStyles.bodyLarge
            )

            // Lets the switch keep its own size instead of the minimum touch target
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // While isSwitchInProgress is true, a small spinner sized to the switch icon
                // replaces the empty thumb. Its colour matches the current track, navy when
                // checked and fog when not. No disabled-checked colours are given, so a disabled
                // switch that is on uses the SwitchDefaults values.
                Switch(
                    checked = isAvailableStatus,
                    onCheckedChange = { onEnableSwitchChanged(it) },
                    thumbContent = {
                        if (isSwitchInProgress) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(SwitchDefaults.IconSize),
                                color = if (isAvailableStatus) ColorPalette.colorNavy else ColorPalette.colorFog,
                                strokeWidth = 2.dp
                            )
                        }
                    },
                    enabled = enabled,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = ColorPalette.colorNavy,
                        checkedBorderColor = Color.Transparent,
                        checkedIconColor = ColorPalette.colorNavy,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = ColorPalette.colorFog,
                        uncheckedBorderColor = Color.Transparent,
                        uncheckedIconColor = ColorPalette.colorFog,
                        disabledUncheckedThumbColor = Color.White,
                        disabledUncheckedTrackColor = ColorPalette.colorCloud,
                        disabledUncheckedBorderColor = Color.Transparent,
                        disabledUncheckedIconColor = ColorPalette.colorCloud
                    )
                )
            }
        }

        // Shown only while the car is available and a note is present; an empty note still adds
        // the 6dp spacer and an empty line.
        if (isAvailableStatus && availabilityNote != null) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = availabilityNote,
                color = ColorPalette.colorSmoke,
                style = TextStyles.bodySmall,
            )
        }

        // Controlled separately from the switch; the caller decides when editing is offered, and
        // isEditInProgress puts the button into its loading state.
        if (showEditAvailability) {
            Spacer(modifier = Modifier.height(16.dp))

            SparkButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.edit),
                loading = isEditInProgress,
                onClick = onEditAvailabilityClicked,
                iconRes = R.drawable.ic_edit_note,
                enableColor = ButtonDefaults.buttonColors(containerColor = ColorPalette.colorWhite, contentColor = ColorPalette.colorNavy)
            )
        }

        // Bottom spacing matches the 16dp top spacer, so the row has even padding around its
        // content.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Draws one detail entry: a title with an optional warning icon, the value, an optional italic
 * warning, and a divider when requested.
 */
@Composable
fun CarDetailItemUi(
    item: CarDetailsItem,
    showDivider: Boolean
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.title,
                color = ColorPalette.colorInk,
                fontSize = 14.sp,
                style = TextStyles.bodyLarge
            )
            // Both the icon and the italic line below depend on warningText not being null, so an
            // empty warning string still shows the icon.
            if (item.warningText != null) {
                Spacer(Modifier.width(8.dp))
                Image(painter = painterResource(id = R.drawable.ic_warning), contentDescription = null)
            }
        }

        // An empty value drops the value line, leaving the title directly above any warning text.
        if (item.value.isNotEmpty()) {
            Text(
                text = item.value,
                color = ColorPalette.colorSmoke,
                style = TextStyles.bodySmall
            )
        }

        if (item.warningText != null) {
            Text(
                text = item.warningText,
                color = ColorPalette.colorInk,
                fontStyle = FontStyle.Italic,
                style = TextStyles.bodySmall,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The caller decides this; CarDetailsUi passes false for the last item so the list does
        // not end in a line.
        if (showDivider) {
            Divider(
                thickness = 1.dp,
                color = ColorPalette.colorSand
            )
        }

    }
}

/**
 * Connects the view model to the stateless CarDetailsUi. Navigation is handed to the caller
 * through lambdas, and the view model is supplied by Hilt unless one is passed in.
 */
@Composable
fun CarDetailsScreen(
    viewModel: CarDetailsViewModel = hiltViewModel(),
    navigateToUploadCarPhotos: (carId: Int) -> Unit,
    navigateToEditAvailability: (
        carId: Int,
        plate: String,
        date: Long?,
        availabilityUntil: Long
    ) -> Unit,
    navigateBack: () -> Unit,
    showNavigationApp: (SparkLocation) -> Unit
) {
    // The flow is collected only while the lifecycle is at least STARTED, so no state is gathered
    // while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // A pending action is handled in an effect keyed on it, not during composition: clearAction
    // drops it from the state before the matching navigation callback runs, so it is handled once.
    val pendingAction = state.action
    // The effect restarts only when the action value changes, so two equal actions in a row with
    // no null between them start it once. When the action is null the block does nothing.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            when (action) {
                // Not a navigation event; it only asks the view model to clear the current notice.
                DialogDismissed -> {
                    viewModel.clearNotice()
                }

                is LocationNotice -> {
                    // The location carried by the action goes to the caller, which opens an
                    // outside navigation app.
                    showNavigationApp(action.location)
                }

                is PhotosRequiredNotice -> {
                    // Only the car id is passed; the photo upload screen gets nothing else from
                    // this state.
                    navigateToUploadCarPhotos(action.carId)
                }

                is NavigateToEditAvailability -> {
                    // Argument order matters because the names differ: the action's
                    // availableUntilTimestamp fills the callback's date, which may be null, and
                    // maxAvailabilityTimestamp fills availabilityUntil.
                    navigateToEditAvailability(
                        action.carId,
                        action.plateNumber,
                        action.availableUntilTimestamp,
                        action.maxAvailabilityTimestamp
                    )
                }
            }
        }
    }

    // At most one dialog shows at a time, chosen by the type of state.dialog, and null shows none.
    // Every dismissal and cancel calls viewModel.dismissDialog; the only other path is the confirm
    // button of ClearedNotice.
    when (val dialog = state.dialog) {
        null -> Unit
        is CarFreeNotice -> {
            // The plate number is formatted into the title so the user can tell which car the
            // notice is about.
            SingleButtonDialog(
                title = stringResource(R.string.car_in_free_state_message_title, dialog.plateNumber),
                message = stringResource(R.string.car_in_free_state_message),
                onDismiss = viewModel::dismissDialog
            )
        }

        is CarOccupiedNotice -> {
            SingleButtonDialog(
                title = stringResource(R.string.car_in_occupied_state_message_title, dialog.plateNumber),
                message = stringResource(R.string.car_in_occupied_state_message),
                onDismiss = viewModel::dismissDialog
            )
        }

        is CarDisabledNotice -> {
            SingleButtonDialog(
                title = stringResource(R.string.car_without_location_message_title, dialog.plateNumber),
                message = stringResource(R.string.car_without_location_message),
                onDismiss = viewModel::dismissDialog,
            )
        }

        is ClearedNotice -> {
            // This is the only two-button dialog here: cancel just dismisses it, and confirm calls
            // onDisableConfirmed to disable the car.
            ConfirmDialog(
                title = stringResource(R.string.unknown_location_message_title, dialog.plateNumber),
                message = stringResource(R.string.unknown_location_message),
                confirmButtonText = stringResource(R.string.disable),
                cancelButtonText = stringResource(R.string.cancel),
                onCancelClicked = viewModel::dismissDialog,
                onConfirmClicked = viewModel::onDisableConfirmed,
            )
        }

        is CustomCarAvailabilityDateSaved -> {
            // The plate and the date text are formatted into the message, and the date is then
            // found again inside the result so it can be styled.
            val infoMessage = stringResource(
                R.string.car_without_photos_message,
                dialog.plateNumber,
                dialog.date
            )

            val infoMessageTitle = stringResource(R.string.car_without_photos_message_title)

            // Worked case: if the date is 10 characters long and starts at index 25, the style
            // covers indices 25 to 35. If it is not found, indexOf gives -1 and the first 10
            // characters are styled instead.
            val styledMessage = buildAnnotatedString {
                // Falls back to the start of the message when the date is not found
                val dateStart = infoMessage.indexOf(dialog.date).takeIf { it > -1 } ?: 0
                append(infoMessage)
                addStyle(
                    style = SpanStyle(color = ColorPalette.colorMist, fontWeight = FontWeight.Normal),
                    start = dateStart,
                    end = dialog.date.length + dateStart
                )
                toAnnotatedString()
            }

            // The plain message is left empty; the text the user reads comes from the styled
            // annotatedMessage built above.
            SingleButtonDialog(
                title = infoMessageTitle,
                message = "",
                annotatedMessage = styledMessage,
                onDismiss = viewModel::dismissDialog,
            )
        }

        is LocationUnknownNotice -> {
            // Shares its title resource with the saved-date dialog but uses a separate message
            // that takes only the plate number.
            SingleButtonDialog(
                title = stringResource(R.string.car_without_photos_message_title),
                message = stringResource(
                    R.string.car_without_photos_message_car_cleared,
                    dialog.plateNumber
                ),
                onDismiss = viewModel::dismissDialog,
            )
        }

        is ErrorNotice -> {
            // The error text from the state is shown as it is, with no title argument and no
            // string resource.
            SingleButtonDialog(
                message = dialog.message,
                onDismiss = viewModel::dismissDialog,
            )
        }
    }

    // Every action except back goes to a view model method; back calls navigateBack directly
    // without passing through the view model.
    CarDetailsUi(
        viewState = state,
        onShowDirectionClicked = viewModel::showLocation,
        onEnableSwitchChanged = viewModel::onToggleEnabled,
        onEditAvailabilityClicked = viewModel::editAvailability,
        onLockClicked = viewModel::lockCar,
        onUnlockClicked = viewModel::unlockCar,
        onBackClicked = navigateBack
    )
}

/**
 * Stateless layout of the whole screen. It reads only viewState and reports user events through
 * the lambdas, so it can be previewed or tested without a view model.
 */
@Composable
fun CarDetailsUi(
    viewState: CarDetailsViewState,
    onShowDirectionClicked: () -> Unit,
    onEnableSwitchChanged: (Boolean) -> Unit,
    onEditAvailabilityClicked: () -> Unit,
    onLockClicked: () -> Unit,
    onUnlockClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // Zero content window insets mean the Scaffold adds no system-bar space to contentPaddings;
    // only the top bar's height is applied to the column below.
    Scaffold(
        topBar = {
            TopToolbar(
                title = viewState.modelName,
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    )
    { contentPaddings ->

        Surface(
            modifier = Modifier
                .fillMaxSize(),
            color = ColorPalette.colorWhite
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPaddings)
            ) {
                // showIcon, the warning icon beside the model name, is shown when the car cannot
                // be enabled. showWarningIcon instead controls the dot and occupation label on the
                // status line.
                CarStateRow(
                    showWarningIcon = viewState.showWarningIcon,
                    carModel = viewState.modelName,
                    plateNumber = viewState.plateNumber,
                    carStatusLabel = viewState.carStatusLabel,
                    carOccupationLabel = viewState.carOccupationLabel,
                    carStatusLabelColor = viewState.carStatusLabelColor,
                    showIcon = !viewState.canEnableCar
                )

                // The switch shows isAvailableStatus, while the edit button depends on
                // isAvailableNow, so the two can differ. The canEnableCar flag disables the
                // switch.
                AvailabilityRow(
                    isSwitchInProgress = viewState.availabilityStateChangeInProgress,
                    isEditInProgress = viewState.availabilityDateChangeInProgress,
                    isAvailableStatus = viewState.isAvailableStatus,
                    showEditAvailability = viewState.isAvailableNow,
                    enabled = viewState.canEnableCar,
                    availabilityNote = viewState.availabilityNote,
                    onEnableSwitchChanged = onEnableSwitchChanged,
                    onEditAvailabilityClicked = onEditAvailabilityClicked
                )

                // A null carLocation makes this show the placeholder image instead of a live map.
                CurrentCarLocationMap(
                    location = viewState.carLocation,
                    onShowDirectionClicked = onShowDirectionClicked
                )

                // The canEnableCar flag that controls the switch also enables or disables both
                // lock buttons.
                LockCarRow(
                    onLockClicked = onLockClicked,
                    onUnlockClicked = onUnlockClicked,
                    enabled = viewState.canEnableCar,
                    isLockInProgress = viewState.lockInProgress,
                    isUnlockInProgress = viewState.unlockInProgress
                )

                // showDivider compares each index with lastIndex: with 3 items, indices 0 and 1
                // get a divider and index 2 does not. A single item has none, and an empty list
                // draws nothing.
                viewState.carDetails.forEachIndexed { index, item ->
                    CarDetailItemUi(
                        item = item,
                        showDivider = index < viewState.carDetails.lastIndex
                    )
                }
            }
        }
    }
}

/**
 * Header with the model name and plate on one line, then the status label, optionally followed by
 * a dot and the occupation label.
 */
@Composable
fun CarStateRow(
    showWarningIcon: Boolean,
    carModel: String,
    plateNumber: String,
    carStatusLabel: String,
    carOccupationLabel: String,
    carStatusLabelColor: Color?,
    showIcon: Boolean
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The inner row takes all remaining width (weight 1f), which pushes the plate number
            // to the end of the line.
            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = carModel,
                    style = TextStyles.headlineLarge
                )
                if (showIcon) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(painter = painterResource(id = R.drawable.ic_warning), contentDescription = null)
                }
            }

            Text(
                text = plateNumber,
                color = ColorPalette.colorSteel,
                style = TextStyles.bodySmall
            )
        }

        Spacer(modifier = Modifier.height(9.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null colour from the state falls back to colorRoyal.
            Text(
                text = carStatusLabel,
                color = carStatusLabelColor ?: ColorPalette.colorRoyal,
                style = TextStyles.bodySmall
            )

            // The 4dp dot and the occupation label appear together, only when showWarningIcon is
            // true; otherwise carOccupationLabel is not shown.
            if (showWarningIcon) {
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .background(ColorPalette.colorAccent, CircleShape)
                        .size(4.dp)
                        .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = carOccupationLabel,
                    fontSize = 14.sp,
                    style = TextStyles.bodyLarge
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Shows the live map when a location is known. Otherwise it shows a cropped placeholder image with
 * an unknown-location bubble, centred over the image because both sit in a Box aligned to Center.
 */
@Composable
fun CurrentCarLocationMap(
    location: SparkLocation?,
    onShowDirectionClicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        if (location != null) {
            MapWithLocation(
                location = location,
                onShowDirectionClicked = onShowDirectionClicked
            )
        } else {
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(188.dp)
                    .clip(RoundedCornerShape(20.dp)),
                painter = painterResource(id = R.drawable.map_image_placeholder),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            // The placeholder bubble uses the MapDescription defaults of 16dp horizontal padding,
            // 8dp vertical padding and 16dp corners, inset 25dp from each side.
            MapDescription(
                modifier = Modifier.padding(horizontal = 25.dp),
                text = stringResource(R.string.unknown_car_location)
            )
        }
    }
}

/**
 * The outer Column takes the caller's modifier, so position and width limits apply outside the
 * bubble. The inner Column draws the rounded background and then pads the text inside it.
 */
@Composable
fun MapDescription(
    modifier: Modifier = Modifier,
    text: String,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 8.dp,
    cornerRadius: Dp = 16.dp
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .background(
                    color = ColorPalette.colorSurfaceBright,
                    shape = RoundedCornerShape(cornerRadius)
                )
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
        ) {
            // In Compose Text, an explicit color argument takes precedence over the style's color,
            // so the text is drawn in colorWhite rather than colorMist.
            Text(
                text = text,
                color = ColorPalette.colorWhite,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = ColorPalette.colorMist,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = AppFonts.fontFamily,
                    lineHeight = 20.sp
                )
            )
        }
    }
}

/**
 * Two equal-width buttons, unlock first and lock second, with a 16dp gap between them. Each one
 * shows its own busy state, and both share the enabled flag.
 */
@Composable
fun LockCarRow(
    onLockClicked: () -> Unit,
    onUnlockClicked: () -> Unit,
    enabled: Boolean,
    isLockInProgress: Boolean = false,
    isUnlockInProgress: Boolean = false
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // When disabled, the icon is tinted white; when enabled, the null filter keeps the
        // drawable's own colours. The same rule is used for the lock button below.
        SparkButtonGray(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.unlock_car),
            busy = isUnlockInProgress,
            enabled = enabled,
            onClick = onUnlockClicked,
            iconRes = R.drawable.ic_unlock,
            colorFilter = if (!enabled) ColorFilter.tint(ColorPalette.colorWhite) else null
        )

        Spacer(modifier = Modifier.width(16.dp))

        SparkButtonGray(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.lock_car),
            busy = isLockInProgress,
            enabled = enabled,
            onClick = onLockClicked,
            iconRes = R.drawable.ic_lock_one,
            colorFilter = if (!enabled) ColorFilter.tint(ColorPalette.colorWhite) else null
        )
    }
}
