package lt.selnenex.spark.map

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import adapter.MapItemAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SeekBarRowBinding
import app.carsearch.MapUiState
import lt.selnenex.spark.R
import lt.selnenex.spark.view.SparkButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Mia opens the radar from the map's button, drags it to 1000 m, sets it to start at 23:30 and
 * applies: the server keeps it and the map shows its four rings, and keeps its time when reopened and applied again; clearing it from the same sheet
 * removes them; the push for a car that freed up in the radar (XYZ789) selects that car.
 */
@RunWith(RobolectricTestRunner::class)
class RadarTest {

    private val host = MapHost("mia@spark.test", "Member1!")

    @After
    fun tearDown() = host.stop()

    private fun mia() = host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asString == "1005" }

    /** The radar sheet opened from the map's radar button. */
    private fun radarSheet(): View {
        host.map.requireView().findViewById<View>(R.id.radarButton).performClick()
        host.settleUntil { runCatching { host.sheetRow().findViewById<View>(R.id.radiusSeekBar) != null }.getOrDefault(false) }
        return host.sheetRow()
    }

    @Test
    fun radarRingsThenClearThenThePushSelectsTheCar() {
        host.settleUntil { host.map.googleMap?.markers?.size == 2 }
        val seekBar = SeekBarRowBinding.bind(radarSheet().findViewById(R.id.radiusSeekBar)).seekBar
        val sheet = host.map.requireView().findViewById<RecyclerView>(R.id.recyclerList).adapter as MapItemAdapter
        val shown = sheet.items.first()
        // Dragged to the end of the 100-1000 m range: the sheet's item is replaced by one with the new radius.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 900, true)
        host.settleUntil { (host.map.viewModel.currentState.mapState as? MapUiState.Radar)?.radarDetails?.radiusMeters == 1000 }
        host.settleUntil { sheet.items.first() !== shown }
        // Its time opens a time dialog: the radar starts at 23:30 today.
        val untimed = sheet.items.first()
        host.sheetRow().findViewById<View>(R.id.root).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(23, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val start = { (host.map.viewModel.currentState.mapState as? MapUiState.Radar)?.radarDetails?.startTimeMillis?.let { Calendar.getInstance().apply { timeInMillis = it } } }
        host.settleUntil { start()?.let { it.get(Calendar.HOUR_OF_DAY) == 23 && it.get(Calendar.MINUTE) == 30 } == true }
        val startTime = start()!!.timeInMillis / 1000
        host.settleUntil { sheet.items.first() !== untimed }
        // The sheet's apply button (clearButton in the layout, as RadarItem binds it).
        assertEquals("Start radar", host.sheetRow().findViewById<SparkButton>(R.id.clearButton).text)
        host.sheetRow().findViewById<View>(R.id.clearButton).performClick()
        host.settleUntil { host.map.googleMap!!.circles.isNotEmpty() }
        assertEquals(listOf(250.0, 500.0, 750.0, 1000.0), host.map.googleMap!!.circles.map { it.radius }.sorted())
        assertEquals(listOf(1000L, startTime), listOf("radiusMeters", "startTime").map { mia().getAsJsonObject("radar").get(it).asLong })
        // Reopened and started again, the running radar keeps its time.
        radarSheet().findViewById<View>(R.id.clearButton).performClick()
        host.settleUntil { host.graph.server.requests().count { it.endsWith("/radar/activate") } == 2 }
        assertEquals(startTime, mia().getAsJsonObject("radar").get("startTime").asLong)

        radarSheet().findViewById<View>(R.id.applyButton).performClick()
        host.settleUntil { host.map.googleMap!!.circles.isEmpty() }
        assertTrue(!mia().has("radar"))

        // The radar's push opens the app with the car's id.
        host.controller.newIntent(Intent().putExtra("CarInActiveRadarId", "102"))
        host.settleUntil { host.map.viewModel.currentState.selectedCarId == 102L }
        assertEquals("XYZ789", host.map.viewModel.currentState.allCars.single { it.id == 102L }.plateNumber)
    }
}
