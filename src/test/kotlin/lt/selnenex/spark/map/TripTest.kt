package lt.selnenex.spark.map

import app.binding2.ActionButtonBinding
import app.binding2.BatteryInfoBinding2
import app.binding2.CarDetailsBinding
import app.binding2.LeaseItemBinding
import app.binding2.ListScreenBinding
import app.binding2.ReferralRowBinding
import app.carsearch.MapUiState
import com.google.gson.JsonObject
import android.view.View
import android.widget.TextView
import app.util.formatDurationSeconds
import androidx.activity.ComponentDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * M2, M3 and M9 on the map, signed in as Mia (two cards): reserve from the car's sheet (after the
 * do-not-drink-and-drive question), extend, cancel from the reservation row; reserve again, unlock
 * from the row, rate the previous driver, end the trip from the lease sheet and see its summary.
 * Back from the do-not-drink-and-drive question reserves nothing.
 * Without a card the refusal (20067) opens the add-card screen; an unpaid total is paid with the
 * chosen card, and a declined payment (40700) shows the payment-failed sheet with its message.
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
        host.sheetRowAs(CarDetailsBinding::bind) { it.subtitle.text.toString() == plate }.primaryButton.performClick()
        host.settleUntil { dndDialog() != null }
        ActionButtonBinding.bind(dndDialog()!!.requireView()).button.performClick()
    }

    /** The sheet's reservation row, once it shows the car with [plate]. */
    private fun reservationRow(plate: String): BatteryInfoBinding2 =
        host.sheetRowAs(BatteryInfoBinding2::bind) { it.labelEighth.text.toString() == plate }

    private fun dndDialog() = host.activity.rootNavHost.childFragmentManager.fragments
        .filterIsInstance<DoNotDrinkAndDriveDialogFragment>().firstOrNull()?.takeIf { it.isResumed }

    @Test
    fun reserveExtendCancelThenRunATrip() {
        host = MapHost("mia@spark.test", "Member1!")
        reserveFromTheSheet("ABC123")
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Reservation }
        val reservation = mia().getAsJsonObject("reservation")
        assertEquals("ABC123", reservation.getAsJsonObject("car").get("plateNumber").asString)
        val remaining = reservation.get("timeRemaining").asInt

        assertEquals(listOf("Start trip", "Extend reservation", "Cancel reservation"),
            reservationRow("ABC123").run { listOf(buttonThird, buttonSecond, buttonFirst) }.map { it.text.toString() })
        reservationRow("ABC123").buttonSecond.performClick()
        host.settleUntil { mia().getAsJsonObject("reservation").get("timeRemaining").asInt == remaining + 15 * 60 }

        // Cancelled, the car is free again and back on the map.
        reservationRow("ABC123").buttonFirst.performClick()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.NearByCars }
        assertTrue(mia().get("reservation").isJsonNull)
        host.settleUntil { host.map.googleMap!!.markers.any { it.title == "ABC123" } }

        reserveFromTheSheet("ABC123")
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Reservation }
        reservationRow("ABC123").buttonThird.performClick()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Lease }
        assertEquals("ABC123", mia().getAsJsonObject("lease").getAsJsonObject("car").get("plateNumber").asString)
        // The lease row's clock shows the trip's time.
        assertEquals(host.map.appStateHolder.appState.lease!!.timeElapsedCalculated.formatDurationSeconds(),
            host.sheetRowAs(LeaseItemBinding::bind).leaseClock.findViewById<TextView>(R.id.time).text.toString())

        // Four stars for the previous driver.
        host.sheetRow().findViewById<View>(R.id.rateDriverBar).findViewById<View>(R.id.star_four).performClick()
        host.settleUntil { host.called("lease/ratedriver/4") }
        host.settleUntil { mia().getAsJsonObject("lease").get("previousDriverRating").asInt == 4 }

        // Lock ends the trip: the lease is gone on the server and the trip is in the history.
        assertEquals("End trip", host.sheetRowAs(LeaseItemBinding::bind).endLeaseButton.text.toString())
        host.sheetRowAs(LeaseItemBinding::bind).endLeaseButton.performClick()
        host.settleUntil { host.called("v2/lease/end") && host.map.viewModel.currentState.mapState !is MapUiState.Lease }
        assertTrue(mia().get("lease").isJsonNull)
        assertEquals("ABC123", mia().getAsJsonArray("history").first().asJsonObject.getAsJsonObject("car").get("plateNumber").asString)

        // The sheet sums the ride up until back closes it.
        host.sheetRowAs(ListScreenBinding::bind) { it.labelSix.text.toString() == "ABC123" }
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.NearByCars }
    }

    @Test
    fun backFromTheDoNotDrinkAndDriveQuestionReservesNothing() {
        host = MapHost("mia@spark.test", "Member1!")
        host.settleUntil { host.map.googleMap?.markers?.any { it.title == "ABC123" } == true }
        host.map.googleMap!!.clickMarker(host.marker("ABC123"))
        host.sheetRowAs(CarDetailsBinding::bind) { it.subtitle.text.toString() == "ABC123" }.primaryButton.performClick()
        host.settleUntil { dndDialog() != null }
        assertEquals("I confirm I am sober", ActionButtonBinding.bind(dndDialog()!!.requireView()).button.text.toString())
        (dndDialog()!!.dialog as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        host.settleUntil { dndDialog() == null }
        assertTrue(mia().get("reservation").isJsonNull)
        assertTrue(!host.called("v2/reservations/101"))
        assertTrue(host.map.viewModel.currentState.mapState is MapUiState.SelectedSingleCar)
    }

    @Test
    fun withNoCardTheRefusalOpensAddCard() {
        host = MapHost("ana@spark.test", "Secret1!")
        reserveFromTheSheet("ABC123")
        // The server refuses (20067, no payment card): nothing is reserved and the card form opens.
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.menuAddCreditCardFragment }
        assertTrue(host.called("v2/reservations/101"))
        assertTrue(host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }
            .single { it.get("id").asString == "1002" }.get("reservation").isJsonNull)
    }

    @Test
    fun unpaidTotalIsPaidWithTheChosenCardAfterADecline() {
        // Uma owes 12.50 € and has chosen her second card (u2), which her bank declines at first.
        host = MapHost("uma@spark.test", "Member1!")
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.UnpaidPayments }
        val unpaid = host.sheetRowAs({ row -> row.also { it.findViewById<TextView>(R.id.unpaidPriceValue)!! } })
        assertEquals("12,50 €", unpaid.findViewById<TextView>(R.id.unpaidPriceValue).text.toString())
        unpaid.findViewById<View>(R.id.unpaidPaymentContinue).performClick()
        assertEquals("The payment was declined by your bank.", host.sheetRowAs(ReferralRowBinding::bind).labelText.text.toString())

        val uma = host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asString == "1011" }
        uma.getAsJsonObject("profile").getAsJsonArray("cards")[1].asJsonObject.remove("declined")
        ReferralRowBinding.bind(host.sheetRow()).actionButton.performClick()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.NearByCars }
        assertTrue(host.called("v2/payment/settle/u2"))
        assertEquals(0.0, uma.getAsJsonObject("profile").getAsJsonObject("payments").get("total").asDouble, 0.0)
    }
}
