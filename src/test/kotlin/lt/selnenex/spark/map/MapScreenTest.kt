package lt.selnenex.spark.map

import android.view.View
import app.binding2.CarDetailsBinding
import app.carsearch.MapUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M1: logged out, the map shows the stand-in's free cars as markers; a tapped marker opens the car's sheet. */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {

    private lateinit var host: MapHost

    @After
    fun tearDown() = host.stop()

    @Test
    fun markersForTheCarsAndATappedCarsSheet() {
        host = MapHost()
        host.settleUntil { host.map.googleMap?.markers?.size == 3 }
        assertEquals(listOf("SPK 001", "SPK 002", "SPK 003"), host.map.googleMap!!.markers.map { it.title }.sorted())

        host.map.googleMap!!.clickMarker(host.marker("SPK 001"))
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.SelectedSingleCar }
        val sheet = CarDetailsBinding.bind(host.sheetRow())
        assertEquals("SPK 001", sheet.subtitle.text.toString())
        // Reserve (primaryButton) for an everyday model.
        assertEquals(View.VISIBLE, sheet.primaryButton.visibility)

        // An exclusive model needs a plan that allows it: the sheet offers the upgrade (secondaryButton), not Reserve.
        host.map.googleMap!!.clickMarker(host.marker("SPK 003"))
        host.settleUntil { CarDetailsBinding.bind(host.sheetRow()).subtitle.text.toString() == "SPK 003" }
        val exclusive = CarDetailsBinding.bind(host.sheetRow())
        assertEquals(View.GONE, exclusive.primaryButton.visibility)
        assertEquals(View.VISIBLE, exclusive.secondaryButton.visibility)
    }
}
