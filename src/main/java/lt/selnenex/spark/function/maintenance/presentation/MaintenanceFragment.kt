package lt.selnenex.spark.function.maintenance.presentation

import android.location.Location
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import api.AvailabilityAreasResponse
import app.binding2.FormActionsBinding
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import designsystem.component.NavigationIcon
import geo.toLatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.function.maintenance.MaintenanceState
import lt.selnenex.spark.function.maintenance.MaintenanceState.Event.FetchedAvailabilityAreasEvent
import lt.selnenex.spark.function.maintenance.MaintenanceState.Event.FetchedParkingAreasEvent
import lt.selnenex.spark.function.maintenance.MaintenanceState.Event.ReceivedLocationEvent
import lt.selnenex.spark.function.maintenance.MaintenanceState.Event.TappedToolbarActionIconEvent
import lt.selnenex.spark.function.maintenance.MaintenanceState.Event.WentBackEvent
import lt.selnenex.spark.function.maintenance.MaintenanceState.SelectedTarget
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import androidx.compose.material3.Text
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors

class MaintenanceFragment : DIFragment(), DITreeAware {

    val carsRepository: CarsRepository
        by DIAware.instance()

    val locationRepository: LocationRepository
        by DIAware.instance()

    val navigation: Navigation
        by DIAware.instance()

    /**
     * Tapping the navigation icon dispatches the toolbar event, which the state holder handles
     * according to the current target.
     */
    private fun retry() {
        stateHolder.dispatch(TappedToolbarActionIconEvent)
    }

    /**
     * The toolbar action icon opens the menu.
     */
    private fun refresh() {
        navigation.openMenu()
    }


    private class BackPressCallback(
        private val fragment: MaintenanceFragment
    ) : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            fragment.run {
                // While the sheet is showing, back only closes it via WentBackEvent; the fragment
                // stays on screen.
                if (stateHolder.state.isSheetVisible) {
                    stateHolder.dispatch(WentBackEvent)
                } else {
                    // Disabling this callback before navigating keeps later back presses from
                    // re-entering it and lets the dispatcher fall through to other handlers.
                    isEnabled = false
                    findNavController().Z()
                }
            }
        }
    }

    // Orders car entries by their battery percentage
    class BatteryComparator : Comparator<Pair<*, MaintenanceCar>> {

        /**
         * Lower battery percentages sort first, so a sorted list starts with the most depleted
         * cars.
         */
        override fun compare(first: Pair<*, MaintenanceCar>, second: Pair<*, MaintenanceCar>): Int =
            compareValues(first.second.batteryPercentage, second.second.batteryPercentage)
    }

    private class MaintenanceScreen(
        private val fragment: MaintenanceFragment
    ) {

        private class MaintenanceContent(
            private val state: State<SelectedTarget>
        ) {
            @Composable
            fun RenderContent() {
                when (val currentState = currentState(state)) {
                    is SelectedTarget.CarTarget -> Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            currentState.plateNumber,
                            color = CenteredToolbarColors.light().titleContentColor,
                            style = TextStyles.titleLarge,
                            textAlign = TextAlign.Center
                        )

                        Text(
                            currentState.provider ?: "",
                            style = TextStyles.subtitleMedium,
                            textAlign = TextAlign.Center
                        )
                    }

                    else -> Text(
                        stringResource(R.string.report_maintenance_screen_title),
                        color = CenteredToolbarColors.light().titleContentColor,
                        style = TextStyles.titleLarge,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        @Composable
        fun ScreenContent() {
            // The state is collected only while the lifecycle is at least started, so the toolbar
            // does not update in the background.
            val state = fragment.stateFlow.collectAsStateWithLifecycle()
            val colors = CenteredToolbarColors.light()
            // A car target shows no navigation icon; the map and list targets each show the icon
            // for switching to the other view.
            val navigationIcon = when (currentState(state)) {
                is SelectedTarget.CarTarget -> null
                SelectedTarget.MapTarget -> Icon.List2
                SelectedTarget.ListTarget -> Icon.Map2
            }

            CenteredToolbar(
                titleContent = { MaintenanceContent(state).RenderContent() },
                navigationIcon = navigationIcon,
                colors = colors,
                onNavigationClick = remember(fragment) {
                    { fragment.retry() }
                },
                actionIcon = NavigationIcon.MenuLight,
                onActionClick = remember(fragment) { { fragment.refresh() } }
            )
        }

        companion object {

            private fun unwrapState(state: State<SelectedTarget>): SelectedTarget =
                state.value

            fun currentState(state: State<SelectedTarget>): SelectedTarget = unwrapState(state)
        }
    }

    private val stateFlow: StateFlow<SelectedTarget>
        get() = reducerKernel.stateFlow

    private val stateHolder: StateHolder<MaintenanceState, MaintenanceState.Event>
        get() = reducerKernel as StateHolder<MaintenanceState, MaintenanceState.Event>

    private class StatusPublisher(
        private val fragment: MaintenanceFragment
    ) : FlowCollector<AvailabilityAreasResponse> {

        @Suppress("RedundantSuspendModifier")
        suspend fun publishStatus(response: AvailabilityAreasResponse) {
            fragment.run {
                // Only the entity of each availability response is passed on to the state holder.
                stateHolder.dispatch(FetchedAvailabilityAreasEvent(response.entity))
            }
        }

        override suspend fun emit(value: AvailabilityAreasResponse) = publishStatus(value)
    }

    private class LocationPublisher(
        private val fragment: MaintenanceFragment
    ) : FlowCollector<Location> {

        @Suppress("RedundantSuspendModifier")
        suspend fun publishLocation(location: Location) {
            fragment.run {
                // Each location update is converted to a LatLng before it is dispatched.
                stateHolder.dispatch(ReceivedLocationEvent(location.toLatLng()))
            }
        }

        override suspend fun emit(value: Location) = publishLocation(value)
    }

    // Enables the submit button only while the entered text is not blank
    class SubmitButtonWatcher(
        private val binding: FormActionsBinding
    ) : TextWatcher {

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // isNullOrBlank treats null, empty and whitespace-only text alike, so the button stays
            // disabled until a visible character is entered.
            binding.submitButton.isEnabled = !text.isNullOrBlank()
        }

        override fun afterTextChanged(editable: Editable?) {}

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    private val viewModel: MaintenanceViewModel by viewModels()

    private fun ObserveScope(): suspend (CoroutineScope) -> Unit = { scope ->
        scope.run {
            launch {
                // Each launch runs its own collection in the given scope, so the location,
                // parking-area and availability streams proceed independently and all stop when
                // that scope is cancelled.
                locationRepository.locationUpdates().collect(
                    LocationPublisher(this@MaintenanceFragment)
                )
            }

            launch {
                // collectLatest cancels handling of an older parking-area list when a newer one
                // arrives, so only the latest list is dispatched if emissions overlap.
                carsRepository.parkingAreas().collectLatest {
                    stateHolder.dispatch(FetchedParkingAreasEvent(areas = it))
                }
            }

            launch {
                viewModel.availabilityAreas().collect(StatusPublisher(this@MaintenanceFragment))
            }

        }
    }

    /**
     * Callbacks are gathered from every DITreeAware in the owner sequence, and other owners
     * contribute nothing; the sequence is lazy, so it is evaluated again each time it is iterated.
     */
    override val callbacks = owner.asSequence().flatMap {
        if (it is DITreeAware) {
            it.callbacks
        } else sequenceOf()
    }
}
