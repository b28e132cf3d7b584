/*
 * Renders the duration screen: two pickers for hours and minutes, a price line, and buttons to
 * start paid or free parking. The pickers' selected items are summed into a derived state. A
 * coroutine started by LaunchedEffect watches that sum through snapshotFlow and hands each new
 * value to ReservationProgressCollector. The collector writes the price and the animate flag back
 * into remembered state that the layout reads. The free button reads the same sum at click time
 * and passes it to onFreeClick, while the paid button passes nothing.
 */
package reservation

import lt.selnenex.spark.R
import slots.ReservationSlot
import slots.ReservationTimeSlot
import price.ReservationPriceText
import designsystem.component.HorizontalSpacer
import designsystem.component.Picker
import designsystem.component.ProviderState
import designsystem.component.SparkButton
import designsystem.component.SparkButtonGray
import designsystem.component.VerticalSpacer
import designsystem.component.rememberPickerState
import ui.theme.ColorPalette
import ui.theme.TextStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Adds the values of both pickers' selected items and counts an empty selection as 0, so hours
 * item 60 and minutes item 15 give 75. A selected item of any other type makes the cast throw.
 */
private fun sumSlotDurations(minutesState: ProviderState, hoursState: ProviderState): Int =
    ((minutesState.state as ReservationSlot?)?.value ?: 0) +
        ((hoursState.state as ReservationTimeSlot?)?.value ?: 0)

/**
 * Reads the sum when the click happens rather than capturing it during composition, so the
 * callback gets the picker selection current at that moment.
 */
private fun invokeSelectionCallback(onSelected: (Int) -> Unit, state: State<Int>) {
    onSelected(currentSlotValue(state))
}

private fun currentSlotValue(state: State<Int>): Int = state.value

@Composable
fun ReservationSelection(
    viewState: ReservationSelectionViewState,
    onPaidClick: () -> Unit,
    onFreeClick: (Int) -> Unit,
) {
    // Public entry point that only forwards its arguments to the private layout.
    ReservationSelectionUi(
        viewState = viewState,
        onPaidClick = onPaidClick,
        onFreeClick = onFreeClick,
    )
}

@Composable
private fun ReservationSelectionUi(
    viewState: ReservationSelectionViewState,
    onPaidClick: () -> Unit,
    onFreeClick: (Int) -> Unit,
) {
    val minutesState = rememberPickerState()
    val hoursState = rememberPickerState()
    // derivedStateOf rereads both pickers' states, so sumState changes whenever either selection
    // does, and remember keeps one instance across recompositions.
    val sumState = remember {
        derivedStateOf { sumSlotDurations(minutesState, hoursState) }
    }
    // Written only by the collector; it holds the amount that ReservationPriceText shows.
    val progress = remember { mutableDoubleStateOf(0.0) }
    // Starts true, so the pickers animate until the first sum arrives; after that it is true only
    // while the sum exceeds freeMinutes.
    val isLoading = remember { mutableStateOf(true) }

    // Recomputes the paid amount whenever the selected duration changes
    LaunchedEffect(sumState, viewState) {
        // The effect is also keyed on viewState, so a new price or freeMinutes restarts the
        // collection with a fresh collector. distinctUntilChanged keeps equal sums from
        // recomputing the price.
        snapshotFlow { currentSlotValue(sumState) }
            .distinctUntilChanged()
            .collect(ReservationProgressCollector(progress, viewState, sumState, isLoading))
    }
    Column(modifier = Modifier.padding(top = 16.dp
        ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.choose_duration),
                        modifier = Modifier.weight(1f),
                        style = TextStyles.headlineLarge,
                    )
                }
                // Hours picker on the left and minutes picker on the right, each weighted 1f so
                // they share the row evenly. Their shapes round only the outer corners.
                Row(modifier = Modifier.padding(top = 10.dp).fillMaxWidth().padding(horizontal = 15.dp), verticalAlignment = Alignment.Top) {
                    Picker(
                        modifier = Modifier.weight(1f),
                        items = viewState.availableHours,
                        state = hoursState,
                        label = stringResource(R.string.hour),
                        startIndex = viewState.hoursStartIndex,
                        animate = isLoading.value,
                        visibleCount = 3,
                        labelModifier = Modifier.padding(3.dp),
                        textStyle = TextStyles.headlineLarge.copy(fontSize = 23.sp, fontWeight = FontWeight.Light),
                        color = ColorPalette.colorPetal,
                        shape = RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp),
                    )
                    // The minutes label has every dot removed from the string resource before
                    // display.
                    Picker(
                        modifier = Modifier.weight(1f),
                        items = viewState.availableMinutes,
                        state = minutesState,
                        label = stringResource(R.string.minutes).replace(".", ""),
                        startIndex = viewState.minutesStartIndex,
                        animate = isLoading.value,
                        visibleCount = 3,
                        labelModifier = Modifier.padding(3.dp),
                        textStyle = TextStyles.headlineLarge.copy(fontSize = 23.sp, fontWeight = FontWeight.Light),
                        color = ColorPalette.colorPetal,
                        shape = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp),
                    )
                }
                VerticalSpacer(10.dp)
                Divider(color = ColorPalette.colorMint)
                // Reading progress.doubleValue here makes this part recompose each time the
                // collector writes a new amount.
                ReservationPriceText(viewState.currencySymbol, progress.doubleValue)
            }
            // Soft shadow along the bottom edge of the picker section
            Box(
                Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(5.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent, Color.Black.copy(alpha = 0.04f)
                            )
                        )
                    )
            )
        }
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp), verticalAlignment = Alignment.Top) {
            // The paid button reports no duration; only the free button passes the selected sum.
            SparkButtonGray(text = stringResource(R.string.start_payed_parking), onClick = onPaidClick, modifier = Modifier.weight(1f))
            HorizontalSpacer(15.dp)
            // Its loading spinner follows viewState.isLoading from the shared state object, not
            // the local isLoading that drives picker animation.
            SparkButton(onClick = {
                invokeSelectionCallback(onFreeClick, sumState)
            }, text = stringResource(R.string.start_free_parking), loading = viewState.isLoading, modifier = Modifier.weight(1f))
        }
    }
}
