/*
 * Builds the car details screen: a centred white loader while the state is loading, otherwise a
 * lazy list that buildLazyColumn fills from the view state in a fixed order. The rows read the
 * state, and the callbacks are passed on to them unchanged; nothing here keeps state of its own.
 */
package app.cardetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import designsystem.component.CircularLoader

// Fills the lazy list: header, map, car state, availability, lock controls and the detail rows.
private fun buildLazyColumn(
    state: CarDetailsViewState,
    onCarLocationClick: () -> Unit,
    onAvailabilityDateSelected: (String) -> Unit,
    onAvailabilityToggle: () -> Unit,
    onLockClick: () -> Unit,
    onUnlockClick: () -> Unit,
    lazyListScope: LazyListScope
) {
    // The header item takes no state and no key, so the list identifies it by its position.
    lazyListScope.item(content = ComposableSingletons.`lambda-1`)
    // The map is the only item with an explicit key, so Compose ties its remembered state to that
    // key, which must stay unique within the list.
    lazyListScope.item(key = "map") {
        CurrentCarLocationMap(state.carLocation, onCarLocationClick)
    }
    lazyListScope.item {
        CarStateRow(
            state.isAvailableStatus,
            state.modelName,
            state.plateNumber,
            state.carStatusLabel,
            state.carOccupationLabel,
            state.carStatusLabelColor,
            state.showWarningIcon
        )
    }
    lazyListScope.item {
        AvailabilityRow(
            state.availabilityStateChangeInProgress,
            state.availabilityDateChangeInProgress,
            state.isAvailableStatus,
            state.isAvailableNow,
            state.canEnableCar,
            state.availabilityNote,
            onAvailabilityDateSelected,
            onAvailabilityToggle
        )
    }
    // The 24dp spacer above and the 8dp spacer below the lock controls sit in the same item, so
    // they scroll as one unit.
    lazyListScope.item {
        Spacer(Modifier.height(24.dp))
        LockCarRow(onLockClick, onUnlockClick, state.isDisabled, state.lockInProgress, state.unlockInProgress)
        Spacer(Modifier.height(8.dp))
    }
    val carDetails = state.carDetails
    // The second argument is true for every row but the last: with three rows, indices 0 and 1
    // give true and index 2 gives false, and an empty list adds no rows.
    lazyListScope.itemsIndexed(carDetails) { i, carDetailsItem ->
        CarDetailItemUi(carDetailsItem, i < state.carDetails.lastIndex)
    }
}

@Composable
internal fun CarDetailsUiContent(
    state: CarDetailsViewState,
    contentPadding: PaddingValues,
    onCarLocationClick: () -> Unit,
    onAvailabilityDateSelected: (String) -> Unit,
    onAvailabilityToggle: () -> Unit,
    onLockClick: () -> Unit,
    onUnlockClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        // While loading, the loader replaces the list rather than covering it.
        if (state.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                CircularLoader()
            }
        } else {
            // Content padding is applied inside the scrolling area, so the first and last items
            // are inset but can still scroll through the padded region.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = contentPadding
            ) {
                buildLazyColumn(
                    state,
                    onCarLocationClick,
                    onAvailabilityDateSelected,
                    onAvailabilityToggle,
                    onLockClick,
                    onUnlockClick,
                    this
                )
            }
        }
    }
}
