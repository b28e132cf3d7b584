package lt.selnenex.spark.map

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * M4: Mia starts the radar (1000 m): the server keeps it and the map shows its four rings; stopping
 * clears them; the push for a car that freed up in the radar selects that car.
 */
@RunWith(RobolectricTestRunner::class)
class RadarTest {

    private val host = MapHost("mia@spark.test", "Member1!")

    @After
    fun tearDown() = host.stop()

    @Test
    fun radarRingsThenStopThenThePushSelectsTheCar() {
        host.settleUntil { host.map.googleMap?.markers?.size == 3 }
        host.map.activateRadar(1000)
        host.settleUntil { host.map.googleMap!!.circles.isNotEmpty() }
        assertEquals(listOf(250.0, 500.0, 750.0, 1000.0), host.map.googleMap!!.circles.map { it.radius }.sorted())
        val mia = host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asString == "1005" }
        assertEquals(1000, mia.getAsJsonObject("radar").get("radiusMeters").asInt)

        host.map.stopRadar()
        host.settleUntil { host.map.googleMap!!.circles.isEmpty() }
        assertTrue(!mia.has("radar"))

        // The radar's push opens the app with the car's id.
        host.controller.newIntent(Intent().putExtra("CarInActiveRadarId", "102"))
        host.settleUntil { host.map.viewModel.currentState.selectedCarId == 102L }
    }
}
