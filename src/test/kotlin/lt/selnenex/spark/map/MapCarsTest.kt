package lt.selnenex.spark.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.binding2.CarDetailsBinding
import app.carsearch.MapUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Logged out, the map shows the stand-in's two free cars as markers; ABC123's sheet shows its
 * plate, battery and range, its rates with Reserve; the exclusive model (XYZ789) shows a rate
 * without a price and offers the plan upgrade instead.
 */
@RunWith(RobolectricTestRunner::class)
class MapCarsTest {

    private val host = MapHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun markersForTheCarsAndATappedCarsSheet() {
        host.settleUntil { host.map.googleMap?.markers?.size == 2 }
        assertEquals(listOf("ABC123", "XYZ789"), host.map.googleMap!!.markers.map { it.title }.sorted())

        host.map.googleMap!!.clickMarker(host.marker("ABC123"))
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.SelectedSingleCar }
        val sheet = host.sheetRowAs(CarDetailsBinding::bind) { it.subtitle.text.toString() == "ABC123" }
        assertEquals("ABC123", sheet.subtitle.text.toString())
        assertEquals("190 km", sheet.caption.text.toString())
        assertEquals(View.VISIBLE, sheet.battery.visibility)
        // Reserve (primaryButton) for an everyday model.
        assertEquals(View.VISIBLE, sheet.primaryButton.visibility)
        host.settleUntil { host.carRates().map { it.first }.isNotEmpty() }
        assertEquals(listOf("Per minute", "0,19 €/Minute", "Long-term rates"), host.carRates().map { it.first })
        assertEquals("Available", sheet.hint.text.toString())

        // An exclusive model needs a plan that allows it: the sheet offers the upgrade (secondaryButton), not Reserve.
        host.map.googleMap!!.clickMarker(host.marker("XYZ789"))
        val exclusive = host.sheetRowAs(CarDetailsBinding::bind) { it.subtitle.text.toString() == "XYZ789" }
        assertEquals(View.GONE, exclusive.primaryButton.visibility)
        assertEquals(View.VISIBLE, exclusive.secondaryButton.visibility)
        assertEquals("Upgrade plan", exclusive.secondaryButton.text)
        host.settleUntil { "Campaign rate" in host.carRates().map { it.first } }
    }

    @Test
    fun aMovedCarsMarkerFollowsItWhenTheMapComesBack() {
        host.settleUntil { host.map.googleMap?.markers?.size == 2 }
        host.graph.server.find("cars", "plateNumber", "ABC123")!!.getAsJsonObject("location").addProperty("latitude", 54.7)
        // The user leaves the app and comes back: the map loads the cars again.
        host.controller.pause().stop().start().resume()
        host.settleUntil { host.marker("ABC123").position.latitude == 54.7 }
    }

    // The bar's fill is drawn from the battery level: an empty battery draws none of it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEmptyBatteryDrawsNoFill() {
        host.settleUntil { host.map.googleMap?.markers?.size == 2 }
        host.graph.server.find("cars", "plateNumber", "ABC123")!!.addProperty("batteryPercentage", 0)
        host.controller.pause().stop().start().resume()
        host.settleUntil { (host.map.viewModel.currentState.mapState as? MapUiState.NearByCars)?.cars?.any { it.plateNumber == "ABC123" && it.batteryPercentage == 0 } == true }
        host.map.googleMap!!.clickMarker(host.marker("ABC123"))
        val battery = host.sheetRowAs(CarDetailsBinding::bind) { it.subtitle.text.toString() == "ABC123" }.battery
        battery.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        battery.layout(0, 0, battery.measuredWidth, battery.measuredHeight)
        val bar = battery.getChildAt(0)
        val drawn = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        assertEquals(0, IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }.count { it != 0 })
    }
}
