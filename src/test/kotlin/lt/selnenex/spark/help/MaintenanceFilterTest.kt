package lt.selnenex.spark.help

import android.widget.SeekBar
import app.binding2.CheckBoxItemBinding
import app.binding2.FilterPanelBinding
import app.binding2.SeekBarRowBinding
import function.MaintenanceRepository
import lt.selnenex.spark.R
import lt.selnenex.spark.function.maintenance.MaintenanceState
import lt.selnenex.spark.function.maintenance.QuickFilter
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterFragment
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * H6: on the filter screen a staff member picks model "Compact" and battery up to 50: the map's
 * state then shows only AB123 with the filter marked active; Reset brings both cars back.
 */
@RunWith(RobolectricTestRunner::class)
class MaintenanceFilterTest {

    private val graph = HelpGraph("sam@spark.test", "Staff1!")

    @After
    fun tearDown() = graph.stop()

    private fun openFilter(): Pair<FilterPanelBinding, MaintenanceRepository> {
        val screen = graph.open(R.id.maintenanceFilterFragment, MaintenanceFilterFragmentArgs(QuickFilter.All).toBundle()) as MaintenanceFilterFragment
        val panel = FilterPanelBinding.bind(screen.requireView())
        // The maintenance map under this screen keeps the repository loading its cars.
        screen.maintenanceRepository.start()
        graph.awaitUntil { graph.rows(panel.firstList).size == 2 }
        return panel to screen.maintenanceRepository
    }

    /** The map's state (MaintenanceFragment) fed with the repository's cars and saved filters. */
    private fun mapState(repository: MaintenanceRepository): MaintenanceState =
        MaintenanceState()
            .reduce(MaintenanceState.Event.FetchedCars(repository.cars().blockingFirst()))
            .reduce(MaintenanceState.Event.ReceivedFilter(repository.filters().blockingFirst())) as MaintenanceState

    @Test
    fun compactUpToHalfBatteryThenReset() {
        val (panel, repository) = openFilter()
        graph.rows(panel.firstList).first { CheckBoxItemBinding.bind(it).labelView.text == "Compact" }.performClick()
        val seekBar = SeekBarRowBinding.bind(panel.rangeSlider).seekBar
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 50 - panel.rangeSlider.min, true)
        panel.applyButton.performClick()
        graph.idle()

        val filtered = mapState(repository)
        assertEquals(listOf("AB123"), filtered.visibleCars.map { it.plateNumber })
        assertTrue(filtered.isFilterApplied)

        val (again, _) = openFilter()
        again.resetButton.performClick()
        graph.idle()
        val reset = mapState(repository)
        assertEquals(setOf("AB123", "CD456"), reset.visibleCars.map { it.plateNumber }.toSet())
        assertFalse(reset.isFilterApplied)
        repository.stop()
    }
}
