/*
 * Builds a filter screen where the user picks a date range and ticks entries in a list of cars,
 * each shown by model name and plate. The date range can be the current month, the previous month,
 * or a custom month and year chosen with two pickers. TortaZaFilterScreen collects the view
 * model's viewState with lifecycle awareness and reacts to its pending action and dialog. It
 * passes everything else to TripsFilterUi as plain state plus callbacks. User events go back to
 * the view model, which emits a new viewState, and the rows keep no selection of their own. Apart
 * from scroll position, the picker states are the only selection kept in the UI, and Apply reads
 * them at click time.
 */
package app.obvelia.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.tortaza.TortaZaCarFilterItem
import designsystem.component.BoxShadowLine
import designsystem.component.NavigationIcon
import designsystem.component.Picker
import designsystem.component.ProviderState
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButtonGray
import designsystem.component.TopToolbar
import designsystem.component.VerticalSpacer
import designsystem.component.rememberPickerState
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.DateFilter
import designsystem.modifier.modifyIf
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors
import designsystem.component.SparkButton

/**
 * Full-width section header on the petal background; the text is upper-cased before display, so
 * the caller's string can be in any case.
 */
@Composable
private fun HeaderItem(
    resource: String,
) {
    Box(Modifier.fillMaxWidth().background(ColorPalette.colorPetal)) {
        Text(
            text = resource.uppercase(),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 9.dp),
            color = ColorPalette.colorRed,
            lineHeight = 16.sp,
            style = TextStyles.titleMedium,
        )
    }
}

/**
 * One radio-style row for a date option. The whole row and the radio button both call onClicked
 * and share one interaction source, so pressing anywhere on the row drives the radio's pressed
 * feedback, while indication = null keeps the row itself free of a ripple. Selection comes only
 * from isSelected.
 */
@Composable
private fun SimpleMonthFilterItem(
    resource: String,
    isSelected: Boolean,
    onClicked: () -> Unit,
    isLastItem: Boolean = true,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The divider is requested through modifyIf with isLastItem, which defaults to true;
    // CustomMonthFilterItem passes false for its radio row, which has the pickers below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClicked)
            .modifyIf(isLastItem) { withDividerLine() }
    ) {
        Row(
            modifier = Modifier.padding(vertical = 16.dp).fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the label take all spare width, pushing the radio button to the
            // row's end.
            Text(
                text = resource,
                modifier = Modifier.weight(1f),
                style = TextStyles.bodyLarge
            )

            RadioButton(
                selected = isSelected,
                onClick = onClicked,
                colors = RadioButtonDefaults.colors(
                    selectedColor = ColorPalette.colorAccent,
                    unselectedColor = ColorPalette.colorRose,
                ),
                interactionSource = interactionSource,
            )
        }
    }
}

/**
 * One car row showing model name, plate and a checkbox that mirrors tripsFilter.isSelected. The
 * modifier parameter is applied to the inner Row, not to the clickable outer Box.
 */
@Composable
private fun TripFilterItem(
    modifier: Modifier = Modifier,
    tripsFilter: TortaZaCarFilterItem,
    onClicked: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The bottom divider is drawn behind every car row, whatever its position in the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 15.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClicked)
            .drawBehind { drawTripDividerLine() }
    ) {
        Row(
            modifier = modifier.padding(vertical = 16.dp).fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = tripsFilter.modelName,
                style = TextStyles.bodyLarge
            )
            // The plate takes the remaining width with weight(1f), keeping the checkbox at the far
            // end.
            Text(
                text = tripsFilter.plateNumber,
                modifier = Modifier.padding(start = 5.dp).weight(1f),
                style = TextStyles.subtitle
            )

            // With onCheckedChange = null the Material3 checkbox is not interactive itself, so
            // taps go to the row's clickable and the tick only changes when the caller passes an
            // updated item.
            Checkbox(
                checked = tripsFilter.isSelected,
                onCheckedChange = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                colors = CheckboxDefaults.colors(
                    checkedColor = ColorPalette.colorAccent,
                    uncheckedColor = ColorPalette.colorRose,
                    checkmarkColor = ColorPalette.colorWhite,
                ),
            )
        }
    }
}

/**
 * Date option for a custom period: a radio row followed, while selected, by side-by-side month and
 * year pickers. The picker states are passed in from TripsFilterUi rather than remembered here, so
 * they outlive this item leaving composition when the list scrolls, and the Apply button can read
 * them.
 */
@Composable
private fun CustomMonthFilterItem(
    isSelected: Boolean,
    availableMonths: List<MonthOption>,
    availableYears: List<YearOption>,
    selectedMonthIndex: Int,
    selectedYearIndex: Int,
    monthPickerState: ProviderState,
    yearPickerState: ProviderState,
    onClicked: () -> Unit
) {
    Column(Modifier.fillMaxWidth()) {
        SimpleMonthFilterItem(
            resource = stringResource(R.string.invoice_filter_custom_period),
            isSelected = isSelected,
            onClicked = onClicked,
            isLastItem = false,
        )

        // The pickers animate in and out with the selection; once hidden they leave composition,
        // but their state objects stay with the caller.
        AnimatedVisibility(visible = isSelected) {
            // Dropdowns
            Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
                // Both pickers share size, style and colour and differ only in items, state, start
                // index and which corners are rounded, so side by side they form one box rounded
                // on its outer corners.
                Picker(
                    modifier = Modifier.weight(1f),
                    items = availableMonths,
                    state = monthPickerState,
                    startIndex = selectedMonthIndex,
                    visibleCount = 3,
                    labelModifier = Modifier.padding(3.dp),
                    textStyle = TextStyles.headlineLarge.copy(fontSize = 23.sp, fontWeight = FontWeight.Light),
                    color = ColorPalette.colorPetal,
                    shape = RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp),
                )
                Picker(
                    modifier = Modifier.weight(1f),
                    items = availableYears,
                    state = yearPickerState,
                    startIndex = selectedYearIndex,
                    visibleCount = 3,
                    labelModifier = Modifier.padding(3.dp),
                    textStyle = TextStyles.headlineLarge.copy(fontSize = 23.sp, fontWeight = FontWeight.Light),
                    color = ColorPalette.colorPetal,
                    shape = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp),
                )
            }
        }

        // Extra 20 dp gap below the pickers, added only while they are shown.
        if (isSelected) {
            VerticalSpacer(20.dp)
        }
    }
}

/**
 * Screen entry point. It gets its view model from Hilt by default and wires each UI callback to
 * the matching view-model method; navigateBack is called only when the state carries a Close
 * action.
 */
@Composable
fun TortaZaFilterScreen(
    viewModel: ObveLiaFilterViewModel = hiltViewModel(),
    navigateBack: () -> Unit,
){

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when the screen returns to the foreground.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // The action is handled during composition, so it is cleared with resetAction before
    // navigateBack runs. Otherwise a recomposition while the same state is still shown would
    // navigate back a second time.
    viewState.action?.let { action ->
        when (action) {
            ObveLiaFilterAction.Close -> {
                viewModel.resetAction()
                navigateBack()
            }
        }
    }

    // The error dialog is composed as long as viewState.dialog holds it; dismissing only forwards
    // to dismissDialog, and the dialog disappears once the state no longer contains it.
    viewState.dialog?.let { dialog ->
        when (dialog) {
            is ErrorDialog -> SingleButtonDialog(
                message = dialog.message,
                onDismiss = viewModel::dismissDialog,
            )
        }
    }

    // toggleTortaZa receives the tapped row's position in the current list, not an id.
    TripsFilterUi(
        viewState = viewState,
        onFilterSelected = viewModel::toggleTortaZa,
        onClearFiltersClicked = viewModel::clearFilters,
        onApplyFilterClicked = viewModel::applyDateSelection,
        onMonthFilterSelected = viewModel::setDateFilter,
        onBackClicked = viewModel::close,
    )
}

/**
 * Draws a 1 dp ivory line on the bottom edge of whatever it is drawn behind; in the date rows it
 * comes after the 15 dp horizontal padding, so the line is inset 15 dp on each side.
 */
private fun DrawScope.drawDividerLine() {
    drawLine(
        color = ColorPalette.colorIvory,
        start = Offset(0f, size.height),
        end = Offset(size.width, size.height),
        strokeWidth = 1.dp.toPx()
    )
}

/**
 * Wraps drawDividerLine as a modifier so it can be added to a chain conditionally.
 */
private fun Modifier.withDividerLine(): Modifier = this.drawBehind { drawDividerLine()  }
/**
 * Same 1 dp ivory bottom line, drawn behind every car row.
 */
private fun DrawScope.drawTripDividerLine() {
    drawLine(
        color = ColorPalette.colorIvory,
        start = Offset(0f, size.height),
        end = Offset(size.width, size.height),
        strokeWidth = 1.dp.toPx()
    )
}

/**
 * Stateless layout: a scrolling list of filter rows fills the space above a fixed bar with Clear
 * and Apply buttons. It owns only the scroll and picker states; everything shown comes from
 * viewState.
 */
@Composable
fun TripsFilterUi(
    viewState: ObveLiaFilterViewState,
    onFilterSelected: (Int) -> Unit,
    onClearFiltersClicked: () -> Unit,
    onApplyFilterClicked: (monthIndex: Int?, yearIndex: Int?) -> Unit,
    onMonthFilterSelected: (DateFilter) -> Unit,
    onBackClicked: () -> Unit,
) {

    val listState = rememberLazyListState()

    // Remembered here, above the lazy list, so the custom-period pickers keep their position when
    // their item scrolls out of view.
    val monthPickerState: ProviderState = rememberPickerState()

    val yearPickerState: ProviderState = rememberPickerState()

    // With contentWindowInsets set to zero, the content padding only accounts for the top bar, and
    // it is handed to the list as contentPadding so the first row starts below the toolbar.
    Scaffold(
        topBar = {
            val toolbarColors = CenteredToolbarColors.light()
            TopToolbar(
                title = stringResource(R.string.invoice_filter_title),
                colors = toolbarColors,
                navigationIcon = NavigationIcon.Back,
                onNavigationClick = onBackClicked,
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
    ) { contentPaddings ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.colorWhite,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // weight(1f) gives the list all height left after the buttons and spacers, keeping
                // the buttons at the bottom however many rows there are.
                Box(Modifier.fillMaxSize().weight(1f)) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().align(Alignment.TopStart),
                        state = listState,
                        contentPadding = contentPaddings,
                    ) {
                        TripsFilterLazyContent(
                            viewState = viewState,
                            monthPickerState = monthPickerState,
                            yearPickerState = yearPickerState,
                            onFilterSelected = onFilterSelected,
                            onMonthFilterSelected = onMonthFilterSelected,
                        )
                    }
                    // Drawn after the list in the same Box, so the shadow line overlays the list's
                    // bottom edge just above the buttons.
                    BoxShadowLine(modifier = Modifier.align(Alignment.BottomStart))
                }

                Spacer(modifier = Modifier.height(20.dp))

                Row(Modifier.padding(horizontal = 15.dp).fillMaxWidth()) {
                    SparkButtonGray(
                        text = stringResource(R.string.invoice_filter_clear),
                        modifier = Modifier.weight(1f).padding(end = 8.dp),
                        onClick = onClearFiltersClicked,
                    )
                    // Reads the pickers at click time: each part is passed only when that picker's
                    // current state is a MonthOption or YearOption, otherwise null. The values are
                    // sent whichever date filter is selected.
                    SparkButton(
                        text = stringResource(R.string.invoice_filter_apply),
                        modifier = Modifier.weight(1f).padding(start = 8.dp),
                        onClick = {
                            onApplyFilterClicked(
                                (monthPickerState.state as? MonthOption)?.monthValue,
                                (yearPickerState.state as? YearOption)?.yearValue,
                            )
                        },
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}


/**
 * Adds the header and the three date options first, followed by one row per car.
 */
private fun LazyListScope.TripsFilterLazyContent(
    viewState: ObveLiaFilterViewState,
    monthPickerState: ProviderState,
    yearPickerState: ProviderState,
    onFilterSelected: (Int) -> Unit,
    onMonthFilterSelected: (DateFilter) -> Unit,
) {
    item { HeaderItem(resource = "") }

    item {
        CurrentMonthFilterItem(
            viewState = viewState,
            onMonthFilterSelected = onMonthFilterSelected,
        )
    }

    item {
        PreviousMonthFilterItem(
            viewState = viewState,
            onMonthFilterSelected = onMonthFilterSelected,
        )
    }

    item {
        CustomDateFilterItem(
            viewState = viewState,
            monthPickerState = monthPickerState,
            yearPickerState = yearPickerState,
            onMonthFilterSelected = onMonthFilterSelected,
        )
    }

    item {  }

    // Keys must be unique, since LazyColumn rejects duplicate keys; keying by torroNoId keeps each
    // row's identity when entries change. The click passes the index, so the view model gets a
    // position in the list it last emitted.
    itemsIndexed(
        items = viewState.obveLiaFilter,
        key = { _, item -> item.torroNoId },
    ) { index, item ->

        TripFilterItem(
            tripsFilter = item,
            onClicked = { onFilterSelected(index) }
        )
    }
}

/**
 * Selected exactly when dateFilter is CurrentMonth; tapping always reports CurrentMonth, even when
 * it is already selected.
 */
@Composable
private fun CurrentMonthFilterItem(
    viewState: ObveLiaFilterViewState,
    onMonthFilterSelected: (DateFilter) -> Unit,
) {
    SimpleMonthFilterItem(
        resource = stringResource(R.string.invoice_filter_current_month),
        isSelected = viewState.dateFilter == DateFilter.CurrentMonth,
        onClicked = { onMonthFilterSelected(DateFilter.CurrentMonth) },
    )
}

/**
 * Mirrors the current-month row, using PreviousMonth.
 */
@Composable
private fun PreviousMonthFilterItem(
    viewState: ObveLiaFilterViewState,
    onMonthFilterSelected: (DateFilter) -> Unit,
) {
    SimpleMonthFilterItem(
        resource = stringResource(R.string.invoice_filter_previous_month),
        isSelected = viewState.dateFilter == DateFilter.PreviousMonth,
        onClicked = { onMonthFilterSelected(DateFilter.PreviousMonth) },
    )
}

/**
 * Maps the view state onto CustomMonthFilterItem: the pickers show only when dateFilter is
 * CustomDate and start at selectedMonthIndex and selectedYearIndex.
 */
@Composable
private fun CustomDateFilterItem(
    viewState: ObveLiaFilterViewState,
    monthPickerState: ProviderState,
    yearPickerState: ProviderState,
    onMonthFilterSelected: (DateFilter) -> Unit,
) {
    CustomMonthFilterItem(
        isSelected = viewState.dateFilter == DateFilter.CustomDate,
        availableMonths = viewState.availableMonths,
        availableYears = viewState.availableYears,
        selectedMonthIndex = viewState.selectedMonthIndex,
        selectedYearIndex = viewState.selectedYearIndex,
        monthPickerState = monthPickerState,
        yearPickerState = yearPickerState,
        onClicked = { onMonthFilterSelected(DateFilter.CustomDate) }
    )
}
