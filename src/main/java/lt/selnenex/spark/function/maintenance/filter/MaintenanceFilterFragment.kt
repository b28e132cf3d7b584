/*
 * Drives a maintenance filter screen with a car-model list, a maintenance list, a battery-level
 * slider and reset and apply buttons. Data and user input both become events dispatched to a
 * presenter seeded with the quick filter from the navigation arguments. Each new presenter state
 * goes to renderState, which redraws the lists and slider and runs any pending command. Repository
 * subscriptions open in onResume and close in onPause, so streams only feed the presenter while
 * the screen is resumed.
 */
package lt.selnenex.spark.function.maintenance.filter

import io.reactivex.rxjava3.disposables.CompositeDisposable
import adapter.MapItemAdapter
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import viewbinding.viewBinding
import util.subscribeSafely
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import javax.inject.Inject
import app.maintenance.items.CarModelItem
import app.maintenance.items.MaintenanceItem
import lt.selnenex.spark.R
import app.binding2.FilterPanelBinding
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterState.FilterCommand
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterState.MaintenanceFilterEvent
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.shared.data.api.model.MaintenanceCarModel
import lt.selnenex.spark.function.maintenance.QuickFilter
import app.maintenance2.MaintenanceFilter
import presentation.MaintenancePresenter
import presentation.observeState
import function.MaintenanceRepository
import lt.selnenex.spark.R as ResourcesR
import rx.extensions.addTo
import ui.theme.AppTheme
import designsystem.component.CenteredToolbarColors

class MaintenanceFilterFragment : MaintenanceFilterBaseFragment(R.layout.fragment_maintenance_filter) {

    /**
     * Read lazily from the fragment arguments through MaintenanceFilterFragmentArgs, which throws
     * if quickFilter is absent or null.
     */
    private val args by navArgs<MaintenanceFilterFragmentArgs>()

    /**
     * Used from onResume onward and when a save command runs, so injection must happen before the
     * fragment resumes.
     */
    @Inject
    lateinit var maintenanceRepository: MaintenanceRepository

    private val binding by viewBinding(FilterPanelBinding::bind)

    /**
     * The lazy property lives on the fragment instance, so filter state outlives a destroyed and
     * recreated view. It is first read in onViewCreated, once the arguments are available.
     */
    private val presenter: MaintenancePresenter by lazy { createPresenter() }

    /**
     * Reused across resume cycles: clear() disposes the held subscriptions but, unlike dispose(),
     * lets later additions stay live.
     */
    private val disposableBag: CompositeDisposable by lazy { createDisposables() }

    private val maintenanceAdapter = MapItemAdapter()

    private val carModelAdapter = MapItemAdapter()

    override fun onPause() {
        super.onPause()
        // Stops the repository streams. Without this, each onResume would stack another pair of
        // subscriptions dispatching duplicate events.
        disposableBag.clear()
    }

    override fun onResume() {
        super.onResume()
        // Cars and filters arrive independently; the presenter combines them, so their order of
        // arrival does not matter here.
        maintenanceRepository.cars().subscribeSafely { this.dispatchCarFilter(it) }
            .addTo(disposableBag)
        maintenanceRepository.filters().subscribeSafely { this.dispatchFilterMap(it) }
            .addTo(disposableBag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.apply {
            // Ties the composition to the view's lifecycle rather than the fragment's, so it is
            // released when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(ResourcesR.string.action_maintenance),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.Back,
                        onNavigationClick = {
                            this@MaintenanceFilterFragment.tryNavigateUp()
                        },
                    )
                }
            }
        }

        // secondList shows maintenance types and firstList shows car models.
        binding.secondList.adapter = maintenanceAdapter
        binding.secondList.layoutManager = LinearLayoutManager(requireContext())

        binding.firstList.adapter = carModelAdapter
        binding.firstList.layoutManager = LinearLayoutManager(requireContext())

        binding.resetButton.setOnClickListener {
            this.onClearClick(it)
        }

        binding.applyButton.setOnClickListener {
            this.onApplyClick(it)
        }

        // Bound to the view lifecycle so rendering stops when the view is gone. oldState is null
        // on the first render.
        presenter.observeState(viewLifecycleOwner) { oldState, newState ->
            this.renderState(oldState, newState)
        }

        // The slider reports a value that is truncated to an Int before it reaches the presenter.
        binding.rangeSlider.setOnProgressChanged {
            this.dispatchSliderChange(it.toInt())
        }
    }

    private fun onClickMaintenance(data: MaintenanceCar.Maintenance) {
        presenter.dispatch(
            MaintenanceFilterEvent.SelectedMaintenance(
                maintenance = data,
            ),
        )
    }

    private fun createPresenter(): MaintenancePresenter {
        return MaintenancePresenter(
            seed = MaintenanceFilterState(
                _quickFilter = args.quickFilter,
            ),
        )
    }

    private fun createDisposables(): CompositeDisposable {
        return CompositeDisposable()
    }

    private fun dispatchCarFilter(value: List<MaintenanceCar>) {
        presenter.dispatch(
            MaintenanceFilterEvent.ReceivedCars(
                cars = value,
            ),
        )
    }

    private fun dispatchFilterMap(value: Map<QuickFilter, MaintenanceFilter>) {
        presenter.dispatch(
            MaintenanceFilterEvent.ReceivedFilter(
                filters = value,
            ),
        )
    }

    private fun onApplyClick(view: View) {
        presenter.dispatch(
            MaintenanceFilterEvent.SaveRequested,
        )
    }

    private fun onClearClick(view: View) {
        presenter.dispatch(
            MaintenanceFilterEvent.ClearFilter,
        )
    }

    private fun renderState(oldState: MaintenanceFilterState?, newState: MaintenanceFilterState) {
        // The maximum is set before the thumb label and progress, so a SetProgress command is
        // applied against the new range.
        binding.rangeSlider.max = newState.maxBatteryPercentage

        // Each selection is a pair of maintenance item and its selected flag, rebuilt in full on
        // every state.
        maintenanceAdapter.items = newState.maintenanceSelections.map {
            MaintenanceItem(
                maintenance = it.first,
                selected = it.second,
                showTime = false,
                showDivider = true,
                onClick = this::onClickMaintenance,
            )
        }

        // The thumb label is rewritten only on the first render or when the effective level
        // changes, for example from 40 to 55.
        if (oldState == null || newState.effectiveBatteryLevel != oldState.effectiveBatteryLevel) {
            binding.rangeSlider.setThumbValue(
                getString(
                    R.string.format_battery_level,
                    newState.effectiveBatteryLevel,
                ),
            )
        }

        // The last model row is drawn without trailing spacing
        carModelAdapter.items = newState.modelSelections.mapIndexed { index, data ->
            CarModelItem(
                model = data.first,
                checked = data.second,
                showDivider = index != newState.modelSelections.size - 1,
                onClick = this::dispatchModelClick,
            )
        }

        // The command is read from the state on every render, and this method does not clear it.
        when (val command = newState.command) {
            is FilterCommand.SaveFilter -> {
                maintenanceRepository.saveFilter(command.quickFilter, command.filter)
                // The filter is saved before navigating back, so the previous screen can read it
                // once it returns.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            is FilterCommand.SetProgress -> {
                // Lets the presenter move the slider itself, for example after ClearFilter resets
                // the range.
                binding.rangeSlider.progress = command.progress
            }

            else -> {
            }
        }
    }

    private fun dispatchModelClick(data: MaintenanceCarModel) {
        presenter.dispatch(
            MaintenanceFilterEvent.TappedModel(
                model = data,
            ),
        )
    }

    private fun dispatchSliderChange(progress: Int) {
        presenter.dispatch(
            MaintenanceFilterEvent.ChangedRange(
                progress = progress,
            ),
        )
    }
}
