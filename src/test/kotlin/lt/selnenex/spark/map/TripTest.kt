package lt.selnenex.spark.map

import app.binding2.ActionButtonBinding
import app.binding2.BatteryInfoBinding2
import app.binding2.CarDetailsBinding
import app.binding2.LeaseItemBinding
import app.binding2.ListScreenBinding
import app.carsearch.MapUiState
import com.google.gson.JsonObject
import lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * M2 and M3 on the map, signed in as Mia (two cards): reserve from the car's sheet (after the
 * do-not-drink-and-drive question), extend, cancel from the reservation row; reserve again, unlock
 * from the row, end the trip from the lease sheet and see its summary; a refused reservation leaves
 * the car free.
 */
@RunWith(RobolectricTestRunner::class)
class TripTest {

    private lateinit var host: MapHost

    @After
    fun tearDown() = host.stop()

    private fun mia(): JsonObject = host.graph.server.state().getAsJsonArray("users")
        .map { it.asJsonObject }.single { it.get("id").asString == "1005" }

    private fun reserveFromTheSheet(plate: String) {
        host.settleUntil { host.map.googleMap?.markers?.any { it.title == plate } == true }
        host.map.googleMap!!.clickMarker(host.marker(plate))
        host.settleUntil { CarDetailsBinding.bind(host.sheetRow()).subtitle.text.toString() == plate }
        CarDetailsBinding.bind(host.sheetRow()).primaryButton.performClick()
        host.settleUntil { dndDialog() != null }
        ActionButtonBinding.bind(dndDialog()!!.requireView()).button.performClick()
    }

    /** The sheet's reservation row, once it shows the car with [plate]. */
    private fun reservationRow(plate: String): BatteryInfoBinding2 {
        host.settleUntil { runCatching { BatteryInfoBinding2.bind(host.sheetRow()).labelEighth.text.toString() == plate }.getOrDefault(false) }
        return BatteryInfoBinding2.bind(host.sheetRow())
    }

    private fun dndDialog() = host.activity.rootNavHost.childFragmentManager.fragments
        .filterIsInstance<DoNotDrinkAndDriveDialogFragment>().firstOrNull()?.takeIf { it.isResumed }

    @Test
    fun reserveExtendCancelThenRunATrip() {
        host = MapHost("mia@spark.test", "Member1!")
        reserveFromTheSheet("SPK 001")
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Reservation }
        val reservation = mia().getAsJsonObject("reservation")
        assertEquals("SPK 001", reservation.getAsJsonObject("car").get("plateNumber").asString)
        val remaining = reservation.get("timeRemaining").asInt

        reservationRow("SPK 001").buttonSecond.performClick()
        host.settleUntil { mia().getAsJsonObject("reservation").get("timeRemaining").asInt == remaining + 15 * 60 }

        // Cancelled, the car is free again and back on the map.
        reservationRow("SPK 001").buttonFirst.performClick()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.NearByCars }
        assertTrue(mia().get("reservation").isJsonNull)
        host.settleUntil { host.map.googleMap!!.markers.any { it.title == "SPK 001" } }

        reserveFromTheSheet("SPK 002")
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Reservation }
        reservationRow("SPK 002").buttonThird.performClick()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Lease }
        assertEquals("SPK 002", mia().getAsJsonObject("lease").getAsJsonObject("car").get("plateNumber").asString)

        // Lock ends the trip: the lease is gone on the server and the trip is in the history.
        host.settleUntil { runCatching { LeaseItemBinding.bind(host.sheetRow()) }.isSuccess }
        LeaseItemBinding.bind(host.sheetRow()).endLeaseButton.performClick()
        host.settleUntil { host.called("v2/lease/end") && host.map.viewModel.currentState.mapState !is MapUiState.Lease }
        assertTrue(mia().get("lease").isJsonNull)
        assertEquals("SPK 002", mia().getAsJsonArray("history").first().asJsonObject.getAsJsonObject("car").get("plateNumber").asString)

        // The sheet sums the ride up until back closes it.
        host.settleUntil { runCatching { ListScreenBinding.bind(host.sheetRow()).labelSix.text.toString() == "SPK 002" }.getOrDefault(false) }
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.NearByCars }
    }

    @Test
    fun withNoCardTheRefusalLeavesTheCarFree() {
        host = MapHost("ana@spark.test", "Secret1!")
        reserveFromTheSheet("SPK 001")
        // The server refuses (20067, no payment card): nothing is reserved and the car's sheet stays
        // open, ready to try again.
        host.settleUntil { host.called("v2/reservations/101") && (host.map.viewModel.currentState.mapState as? MapUiState.SelectedSingleCar)?.isLoading == false }
        assertTrue(host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }
            .single { it.get("id").asString == "1002" }.get("reservation").isJsonNull)
        assertEquals(101L, (host.map.viewModel.currentState.mapState as MapUiState.SelectedSingleCar).car.id)
    }
}
