/*
 * Tests the maintenance map's filter as a staff user: the test waits for both cars, opens the
 * filter from the footer, ticks a model and sets a battery limit, applies it, and checks the
 * plates shown and the status text. Reset is then checked through a freshly bound panel.
 */
package lt.selnenex.spark.help

import android.view.View
import app.binding2.CheckBoxItemBinding
import app.binding2.FilterPanelBinding
import app.binding2.SeekBarRowBinding
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the maintenance map's filter a staff member picks model "Compact" and battery up to 50:
 * the map then shows only AB123 and "filter active"; Reset brings both cars back.
 */
@RunWith(RobolectricTestRunner::class)
class MaintenanceFilterTest {

    private val graph = HelpGraph("sam@spark.test", "Staff1!")

    @After
    fun tearDown() = graph.stop()

    private fun openFilter(): FilterPanelBinding {
        graph.maintenance().footerContainer.performClick()
        // This waits until both checkbox rows exist, so the "Compact" lookup below has rows to
        // search.
        graph.awaitUntil { graph.screen<MaintenanceFilterFragment>()?.view?.let { graph.rows(FilterPanelBinding.bind(it).firstList).size } == 2 }
        return FilterPanelBinding.bind(graph.screen<MaintenanceFilterFragment>()!!.requireView())
    }

    @Test
    fun compactUpToHalfBatteryThenReset() {
        graph.awaitUntil { graph.plates().size == 2 }
        val panel = openFilter()
        graph.rows(panel.firstList).first { CheckBoxItemBinding.bind(it).labelView.text == "Compact" }.performClick()
        val seekBar = SeekBarRowBinding.bind(panel.rangeSlider).seekBar
        // The listener is called directly with a progress counted from the slider's min, so a
        // value of 50 means progress 50 - min; with min 10 that is 40.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 50 - panel.rangeSlider.min, true)
        panel.applyButton.performClick()
        graph.awaitUntil { graph.plates() == setOf("AB123") }
        // Status text visible is the map's "filter active" sign, and GONE means no filter.
        assertEquals(View.VISIBLE, graph.maintenance().statusText.visibility)

        // The filter is opened again and its current view bound afresh before Reset is tapped.
        openFilter().resetButton.performClick()
        graph.awaitUntil { graph.plates() == setOf("AB123", "CD456") }
        assertEquals(View.GONE, graph.maintenance().statusText.visibility)
    }
}
