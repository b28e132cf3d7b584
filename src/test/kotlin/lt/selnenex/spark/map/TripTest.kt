package lt.selnenex.spark.map

import app.binding2.ActionButtonBinding
import app.binding2.BatteryInfoBinding2
import app.binding2.CarDetailsBinding
import app.binding2.LeaseItemBinding
import app.binding2.ListScreenBinding
import app.binding2.LongTermLeaseItemBinding
import app.binding2.OfferConfirmationBinding
import androidx.databinding.DataBindingUtil
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragment
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import app.binding2.ReferralRowBinding
import app.carsearch.MapUiState
import com.google.gson.JsonObject
import android.webkit.WebView
import com.google.gson.JsonParser
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.tapTextAt
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragment
import lt.selnenex.spark.texts
import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import android.widget.TextView
import app.util.formatDurationSeconds
import androidx.activity.ComponentDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.paymentselection.PaymentSelectionBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Reserving, directions and the trip on the map, signed in as Mia (two cards): pick her second card on the car's sheet and
 * reserve with it (after the do-not-drink-and-drive question), get directions, extend (the time left
 * runs on the server between polls), cancel from the reservation row; reserve again, unlock
 * from the row, rate the previous driver, end the trip from the lease sheet and see its summary.
 * Back from the do-not-drink-and-drive question reserves nothing. Gus (Gold) reserves the exclusive
 * Tesla; with his plan's minutes used up, the car's sheet links the MaaS rules, and his trip over the
 * limits warns of them, its details opening the car's rates; signed out, Reserve opens the log-in choice. A trip under a long-term offer is extended from
 * its row.
 * Without a card the refusal (20067) opens the add-card screen; an unpaid total is paid with the
 * chosen card: a declined payment (40700) shows the payment-failed sheet with its message, and
 * another card picked with the sheet's card selector pays.
 */
@RunWith(RobolectricTestRunner::class)
class TripTest {

    private lateinit var host: MapHost

    @After
    fun tearDown() = host.stop()

    private fun mia(): JsonObject = host.graph.server.state().getAsJsonArray("users")
        .map { it.asJsonObject }.single { it.get("id").asString == "1005" }

    private fun reserveFromTheSheet(plate: String) = host.reserveFromTheSheet(plate)

    /** The sheet's reservation row, once it shows the car with [plate]. */
    private fun reservationRow(plate: String): BatteryInfoBinding2 =
        host.sheetRowAs(BatteryInfoBinding2::bind) { it.labelEighth.text.toString() == plate }

    private fun dndDialog() = host.dndDialog()

    @Test
    fun reserveExtendCancelThenRunATrip() {
        host = MapHost("mia@spark.test", "Member1!")
        // Her second card is picked on the car's sheet, and the reservation is made with it.
        host.settleUntil { host.map.googleMap?.markers?.any { it.title == "ABC123" } == true }
        host.map.googleMap!!.clickMarker(host.marker("ABC123"))
        host.sheetRowAs(CarDetailsBinding::bind) { it.subtitle.text.toString() == "ABC123" && it.paySpinner.visibility == View.VISIBLE }
            .paySpinner.performClick()
        host.tap({ host.screen<PaymentSelectionBottomSheetFragment>() }, "**** 4444")
        host.settleUntil { host.screen<PaymentSelectionBottomSheetFragment>() == null }
        reserveFromTheSheet("ABC123")
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Reservation }
        val reservation = mia().getAsJsonObject("reservation")
        assertEquals(listOf("ABC123", "m2"), listOf(reservation.getAsJsonObject("car").get("plateNumber").asString, reservation.get("cardId").asString))
        val remaining = reservation.get("timeRemaining").asInt

        assertEquals(listOf("Start trip", "Extend reservation", "Cancel reservation"),
            reservationRow("ABC123").run { listOf(buttonThird, buttonSecond, buttonFirst) }.map { it.text })
        // Directions to the car open the maps app.
        reservationRow("ABC123").labelSixth.performClick()
        assertEquals("geo", shadowOf(host.activity).nextStartedActivity.data!!.scheme)

        // Two seconds on, the extended reservation has less than its 15 more minutes left: the clock ran between polls.
        host.settleUntil { System.currentTimeMillis() / 1000 > reservation.get("reservedAt").asLong + 1 }
        reservationRow("ABC123").buttonSecond.performClick()
        host.settleUntil { mia().getAsJsonObject("reservation").get("timeRemaining").asInt == remaining + 15 * 60 }
        host.settleUntil { host.map.appStateHolder.appState.reservation!!.timeRemaining in remaining + 1 until remaining + 15 * 60 }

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
        assertEquals("End trip", host.sheetRowAs(LeaseItemBinding::bind).endLeaseButton.text)
        host.sheetRowAs(LeaseItemBinding::bind).endLeaseButton.performClick()
        host.settleUntil { host.called("v2/lease/end") && host.map.viewModel.currentState.mapState !is MapUiState.Lease }
        assertTrue(mia().get("lease").isJsonNull)
        assertEquals("ABC123", mia().getAsJsonArray("history").first().asJsonObject.getAsJsonObject("car").get("plateNumber").asString)
        // A trip of a few minutes costs the car's minimum price.
        assertEquals(1.9, mia().getAsJsonArray("history").first().asJsonObject.get("total").asDouble, 0.001)

        // The sheet sums the ride up until back closes it.
        // Its points open the loyalty screen; back there, then back again closes the summary.
        host.sheetRowAs(ListScreenBinding::bind) { it.labelSix.text.toString() == "ABC123" }.labelEight.performClick()
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.loyalty }
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.mapFragment }
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.NearByCars }
    }

    @Test
    fun goldMemberReservesAnExclusiveCar() {
        host = MapHost("gus@spark.test", "Member1!")
        reserveFromTheSheet("XYZ789")
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Reservation }
        assertEquals("XYZ789", host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }
            .single { it.get("id").asString == "1006" }.getAsJsonObject("reservation").getAsJsonObject("car").get("plateNumber").asString)
    }

    // The links are words in a text: finding a word's place takes the real text metrics.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun usedUpPlanLimitsLinkTheMaasRules() {
        // Gus (Gold) has used up his plan's 300 free minutes; the seeded help data has the MaaS FAQ.
        val faq = "https://help.chargehub.example/faq/maas"
        host = MapHost("gus@spark.test", "Member1!") {
            it.server.find("users", "id", "1006").add("membershipUsage", JsonParser.parseString("""{"km": 100, "min": 300}"""))
        }
        host.settleUntil { host.map.googleMap?.markers?.any { it.title == "ABC123" } == true }
        // The car's sheet builds its payment condition from the plan and its limits the app holds when the car is tapped.
        host.settleUntil { host.map.carRateViewModel.uiState.value.run { isPlanActive && membershipLimits != null } }
        host.map.googleMap!!.clickMarker(host.marker("ABC123"))
        tapWord("The limits of your special payment conditions are used up: MaaS rules", "MaaS rules")
        fun webView() = host.screen<WebViewDialogFragment>()?.dialog?.findViewById<WebView>(R.id.webViewProgress)
        host.settleFrames { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(faq, shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tripOverThePlanLimitsWarnsAndItsDetailsOpenTheRates() {
        // Gus is on a trip, with his plan's 300 free minutes used up.
        host = MapHost("gus@spark.test", "Member1!") {
            it.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
            runBlocking { it.api.startLease() }
            it.server.find("users", "id", "1006").add("membershipUsage", JsonParser.parseString("""{"km": 100, "min": 300}"""))
        }
        tapWord("The limits of your special payment conditions are used up. More details", "More details")
        host.settleUntil { host.screen<ObteTiaFragment>() != null }
    }

    /** A finger's tap on [word] of the map sheet's Compose [text] (the link of a ClickableText), once shown. */
    private fun tapWord(text: String, word: String) {
        fun node() = composeRoot(host.map.requireView())?.also { it.measureAndLayoutForTest() }
            ?.let { texts(it.semanticsOwner.rootSemanticsNode) }?.firstOrNull { it.first == text }?.second
        host.settleFrames { node() != null }
        tapTextAt(composeRoot(host.map.requireView())!!.view, node()!!, text.indexOf(word) + word.length / 2)
    }

    @Test
    fun signedOutReserveOpensTheLogInChoice() {
        host = MapHost()
        host.tapReserve("ABC123")
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.loginFragment }
    }

    @Test
    fun longTermTripIsExtendedFromItsRow() {
        // Mia is on a "3 days" trip when the app starts.
        host = MapHost("mia@spark.test", "Member1!") {
            it.api.reserveCar(101, ReserveCarRequest(longTermTripId = 1)).blockingAwait()
            runBlocking { it.api.startLease() }
        }
        val expires = mia().getAsJsonObject("lease").getAsJsonObject("longTermTrip").get("expires").asLong
        // The trip's second row shows its offer; its control opens the car's rates, where 3 days more are confirmed.
        // (Once the app knows the car's offers: its first state may come before their list.)
        host.sheetRowAs(LongTermLeaseItemBinding::bind, 1) {
            it.titleText.text.toString() == "3 days" && host.map.viewModel.currentState.appState.lease!!.car.model.longTermTrips.isNotEmpty()
        }.actionButton.performClick()
        host.tap({ host.screen<ObteTiaFragment>() }, "3 days")
        host.settleUntil { host.screen<OfferConfirmationDialogFragment>()?.view != null }
        DataBindingUtil.getBinding<OfferConfirmationBinding>(host.screen<OfferConfirmationDialogFragment>()!!.requireView())!!.confirmButton.performClick()
        host.settleUntil { mia().getAsJsonObject("lease").getAsJsonObject("longTermTrip").get("expires").asLong == expires + 3 * 86400 }
    }

    @Test
    fun backFromTheDoNotDrinkAndDriveQuestionReservesNothing() {
        host = MapHost("mia@spark.test", "Member1!")
        host.settleUntil { host.map.googleMap?.markers?.any { it.title == "ABC123" } == true }
        host.map.googleMap!!.clickMarker(host.marker("ABC123"))
        host.sheetRowAs(CarDetailsBinding::bind) { it.subtitle.text.toString() == "ABC123" }.primaryButton.performClick()
        host.settleUntil { dndDialog() != null }
        assertEquals("I confirm I am sober", ActionButtonBinding.bind(dndDialog()!!.requireView()).button.text)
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

        // Closed, the unpaid sheet's card selector picks her first card, which pays.
        ReferralRowBinding.bind(host.sheetRow()).iconView.performClick()
        host.sheetRowAs({ it.findViewById<View>(R.id.unpaidPaymentSelectCard)!! }).performClick()
        host.tap({ host.screen<PaymentSelectionBottomSheetFragment>() }, "**** 1111")
        host.settleUntil { host.screen<PaymentSelectionBottomSheetFragment>() == null }
        // Continue once the sheet's row itself shows the chosen card (the row, not the state, pays).
        host.sheetRowAs({ it.findViewById<ViewGroup>(R.id.unpaidPaymentSelectCard)!!; it }) { row ->
            row.findViewById<ViewGroup>(R.id.unpaidPaymentSelectCard).descendants.any { it is TextView && "1111" in it.text }
        }.findViewById<View>(R.id.unpaidPaymentContinue).performClick()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.NearByCars }
        val uma = host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asString == "1011" }
        assertTrue(host.called("v2/payment/settle/u1"))
        assertEquals(0.0, uma.getAsJsonObject("profile").getAsJsonObject("payments").get("total").asDouble, 0.0)
    }
}
