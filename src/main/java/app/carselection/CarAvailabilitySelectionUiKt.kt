/*
 * Renders the car availability screen, which switches between an information view and a calendar
 * view and reports the host's choice. CarAvailabilitySelectionScreen collects the view model's
 * uiState, runs one-shot navigation actions, shows any dialog, and passes the state and the view
 * model's click handlers to CarAvailabilitySelectionUi. That composable owns one DatePickerState,
 * limited by the state's minimum and optional maximum timestamps. It crossfades between
 * InformationModeUi and CalendarModeUi according to screenMode. Both mode layouts share one shape:
 * a scrolling text block above buttons pinned to the bottom, whose clicks go back to the view
 * model.
 */
package app.carselection

import designsystem.component.CenteredToolbarColors
import designsystem.component.SparkButtonGray
import designsystem.component.TopToolbar
import designsystem.component.Icon
import designsystem.component.SingleButtonDialog
import ui.theme.ColorPalette
import ui.theme.TextStyles
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.ui.res.stringResource
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionViewModel
import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.ScreenMode
import designsystem.component.SparkButton

/**
 * Calendar step of the screen. The confirm button hands the picker's selection in UTC millis to
 * onConfirmDateClicked, and that value is null when no day is selected. isLoading only sets the
 * button's loading look; the picker itself takes no loading flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalendarModeUi(
    contentPadding: PaddingValues,
    datePickerState: DatePickerState,
    plateNumber: String,
    onConfirmDateClicked: (date: Long?) -> Unit,
    isLoading: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the list all height left over after the button and spacers, so those
        // stay at the bottom while the text and calendar scroll. The Scaffold's padding is applied
        // inside the list, so the first item starts below the top bar.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = contentPadding,
        ) {
            item {
                Spacer(modifier = Modifier.height(24.dp))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // plateNumber is passed as a format argument of the title string resource.
                        Text(
                            text = stringResource(R.string.selectavailabilityscreen_datepicker_title, plateNumber),
                            style = TextStyles.titleLarge
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.selectavailabilityscreen_datepicker_description),
                            lineHeight = 20.sp,
                            style = TextStyles.bodyLarge
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    // With title and headline set to null and the mode toggle hidden, only the
                    // month grid is shown, with no switch to text input. The colors draw both the
                    // selected day and today's marker in navy.
                    DatePicker(
                        state = datePickerState,
                        title = null,
                        headline = null,
                        showModeToggle = false,
                        colors = DatePickerDefaults.colors(
                            selectedDayContentColor = Color.White,
                            selectedDayContainerColor = ColorPalette.colorNavy,
                            todayContentColor = ColorPalette.colorNavy,
                            todayDateBorderColor = ColorPalette.colorNavy,
                        )
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // selectedDateMillis is read when the click happens, not when the button is composed, so
        // the callback gets whichever day is selected at that moment.
        SparkButton(
            text = stringResource(R.string.selectavailabilityscreen_datepicker_confirmbutton),
            onClick = { onConfirmDateClicked(datePickerState.selectedDateMillis) },
            loading = isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Entry point of the screen. It turns view-model actions into the dismiss and closeWithSuccess
 * callbacks and routes every UI event to the view model.
 */
@Composable
fun CarAvailabilitySelectionScreen(
    viewModel: CarAvailabilitySelectionViewModel = hiltViewModel(),
    dismiss: () -> Unit,
    closeWithSuccess: (date: Long?) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // state is gathered while the screen is in the background.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // The action is handled once, in an effect keyed on it, and consumed by calling clearAction
    // before navigating, so a recomposition does not fire dismiss or closeWithSuccess a second time.
    val pendingAction = uiState.toViewState().action
    // Effect keys are compared by equality, so the effect restarts only when the action changes. A
    // null action runs nothing.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            when (action) {
                // NavigateToCarDetails closes the screen with no result, while
                // EnterCarVinViewState passes its date out through closeWithSuccess.
                NavigateToCarDetails -> dismiss()
                is EnterCarVinViewState -> closeWithSuccess(action.date)
            }
        }
    }

    // A non-null dialog is drawn as well as the screen, not instead of it. Dismissing it calls
    // viewModel.dismissDialog, which is expected to clear the dialog so it stops showing.
    uiState.toViewState().dialog?.let { dialog ->
        when (dialog) {
            is DialogState -> SingleButtonDialog(
                message = dialog.message,
                onDismiss = viewModel::dismissDialog,
            )
        }
    }
    // Each handler is a reference to a view-model function, so user input passes through without
    // any decision being made here.
    CarAvailabilitySelectionUi(
        viewState = uiState.toViewState(),
        onMakeIndefinitelyAvailableClicked = viewModel::onMakeIndefinitelyAvailableClicked,
        onSetNewDateClicked = viewModel::onSetNewDateClicked,
        onConfirmDateClicked = viewModel::onConfirmDateClicked,
        onCloseClicked = viewModel::onCloseClicked,
    )
}

/**
 * Reads the State's current value and casts it to CarAvailabilitySelectionViewState. The receiver
 * is State<Any?>, so it accepts the collected uiState whatever its declared type, and each call
 * returns the latest emission.
 */
private fun State<Any?>.toViewState() = this.value as CarAvailabilitySelectionViewState

/**
 * Draws the screen from a given view state and callbacks only, holding no view-model reference, so
 * it can be shown with a hand-built state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CarAvailabilitySelectionUi(
    viewState: CarAvailabilitySelectionViewState,
    onMakeIndefinitelyAvailableClicked: () -> Unit,
    onSetNewDateClicked: () -> Unit,
    onConfirmDateClicked: (date: Long?) -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The picker state is created above the Crossfade, so both modes share it: a day picked in
    // calendar mode stays selected after moving to information mode and back. initialDateTimestamp
    // sets the day that starts out selected.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = viewState.initialDateTimestamp,
        selectableDates = object : SelectableDates {
            // Only dates after the minimum and not after the optional maximum can be picked.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return when {
                    // The maximum is checked first and is inclusive, while the minimum is
                    // exclusive. Example with min 1000 and max 5000: 1000 is rejected, 1001 and
                    // 5000 are accepted, and 5001 is rejected. With no maximum, Long.MAX_VALUE
                    // stands in, so only the minimum applies.
                    utcTimeMillis > (viewState.maxDateTimestamp ?: Long.MAX_VALUE) -> false
                    utcTimeMillis > viewState.minDateTimestamp -> true
                    else -> false
                }
            }

            override fun isSelectableYear(year: Int): Boolean {
                // Year filtering falls to the interface default, so limits apply only day by day
                // through isSelectableDate.
                return super.isSelectableYear(year)
            }
        }
    )

    // Zero content insets mean contentPaddings carries only the top bar's space and no system bar
    // insets.
    Scaffold(
        topBar = {
            TopToolbar(
                colors = CenteredToolbarColors.light(),
                title = stringResource(R.string.selectavailabilityscreen_title),
                navigationIcon = Icon.CloseDark,
                onNavigationClick = onCloseClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
    ) { contentPaddings ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorWhite
        ) {
            // Switching screenMode fades the old layout out and the new one in over 500 ms. The
            // label names the animation in tooling.
            Crossfade(
                targetState = viewState.screenMode,
                animationSpec = tween(durationMillis = 500),
                label = "Crossfade"
            ) { currentMode ->
                when (currentMode) {
                    // Information mode gets the formatted initialDate text, while calendar mode
                    // works from the shared picker state instead.
                    ScreenMode.Information -> InformationModeUi(
                        plateNumber = viewState.plateNumber,
                        initialDate = viewState.initialDate,
                        contentPadding = contentPaddings,
                        isLoading = viewState.isLoading,
                        onMakeIndefinitelyAvailableClicked = onMakeIndefinitelyAvailableClicked,
                        onSetNewDateClicked = onSetNewDateClicked,
                    )

                    // Both modes get the same isLoading, so a pending request shows on whichever
                    // primary button is visible.
                    ScreenMode.Calendar -> CalendarModeUi(
                        contentPadding = contentPaddings,
                        datePickerState = datePickerState,
                        plateNumber = viewState.plateNumber,
                        onConfirmDateClicked = onConfirmDateClicked,
                        isLoading = viewState.isLoading,
                    )
                }
            }
        }
    }
}

/**
 * Information step of the screen. It shows the current availability date and offers two ways
 * forward: make the car available with no end date, or move on to pick a date.
 */
@Composable
fun InformationModeUi(
    plateNumber: String,
    initialDate: String,
    contentPadding: PaddingValues,
    isLoading: Boolean,
    onMakeIndefinitelyAvailableClicked: () -> Unit,
    onSetNewDateClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalAlignment = Alignment.Start,
    ) {
        // Same layout as the calendar mode. The weighted list scrolls the text, and the buttons
        // below stay fixed at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = contentPadding,
        ) {
            item {
                Spacer(modifier = Modifier.height(24.dp))
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.selectavailabilityscreen_infromation_title, plateNumber),
                        style = TextStyles.titleLarge
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.selectavailabilityscreen_infromation_description),
                        lineHeight = 20.sp,
                        style = TextStyles.bodyLarge
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // initialDate is shown exactly as given, already formatted, in a larger
                    // headline style than the text around it.
                    Text(
                        text = initialDate,
                        lineHeight = 20.sp,
                        style = TextStyles.headlineSmall
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.selectavailabilityscreen_infromation_informatino),
                        lineHeight = 20.sp,
                        style = TextStyles.bodyLarge
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Only this primary button shows the loading state. The gray set-date button below takes
        // no loading flag and stays clickable during a load.
        SparkButton(
            text = stringResource(R.string.selectavailabilityscreen_infromation_makeindefinitlyavailablebutton),
            onClick = onMakeIndefinitelyAvailableClicked,
            loading = isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        SparkButtonGray(
            text = stringResource(R.string.selectavailabilityscreen_infromation_setavailabilitydatebutton),
            onClick = onSetNewDateClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}
