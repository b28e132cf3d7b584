package lt.selnenex.spark.trips

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ActionButtonBinding
import app.binding2.BatteryInfoBinding2
import app.binding2.OfferConfirmationBinding
import app.carsearch.MapUiState
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.click
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragmentArgs
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragment
import lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment
import lt.selnenex.spark.map.MapHost
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Long-term offers on the map, signed in as Mia: the "3 days" offer chosen in ABC123's rates and
 * confirmed is reserved with the time picked in the car's sheet (1 h 30 min, 15 of them free at
 * 0.10 €/min: 7.50 €), after the do-not-drink-and-drive question; chosen from a held reservation's row it switches the
 * reservation to the offer, and a refused extension of a trip shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class OfferConfirmationTest {

    // XYZ789's model (0.09 €/min after 15 free) is offered for "3 days" too, and Mia may drive it.
    private val host = MapHost("mia@spark.test", "Member1!") {
        it.server.state().getAsJsonArray("longTermTrips").add(JsonParser.parseString(
            """{ "id": 3, "carModelId": 2, "title": "3 days", "price": 69.0, "freeKm": 300, "freeDays": 3, "discount": 0 }"""))
        it.server.find("models", "id", "2").addProperty("exclusive", false)
    }
    private val screens get() = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager

    @After
    fun tearDown() = host.stop()

    private fun mia() = host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asString == "1005" }

    private fun abc123(): Car {
        host.settleUntil { host.map.viewModel.currentState.cars.any { it.plateNumber == "ABC123" } }
        return host.map.viewModel.currentState.cars.single { it.plateNumber == "ABC123" }
    }

    /** The car's rates opened in [mode] (a trip without an offer has no extend control on the map), "3 days" chosen and confirmed. */
    private fun confirmThreeDays(car: Car, mode: ObteTiaMode) {
        Navigation.findNavController(host.activity, R.id.mainNavHostFragment)
            .navigate(R.id.action_mainFragment_to_obteTiaFragment, ObteTiaFragmentArgs(car, mode, membershipAvailable = true).toBundle())
        confirmThreeDays()
    }

    /** "3 days" chosen in the rates screen shown and confirmed. */
    private fun confirmThreeDays() {
        host.settleUntil { (screens.primaryNavigationFragment as? ObteTiaFragment)?.view != null }
        val rates = screens.primaryNavigationFragment as ObteTiaFragment
        val root = { composeRoot(rates.requireView())!!.semanticsOwner.rootSemanticsNode }
        host.settleUntil { texts(root()).any { it.first == "3 days" } }
        val offer = texts(root()).first { it.first == "3 days" }.second
        click(offer)

        val dialog = { screens.fragments.filterIsInstance<OfferConfirmationDialogFragment>().firstOrNull()?.takeIf { it.view != null } }
        host.settleUntil { dialog() != null }
        val confirmation = DataBindingUtil.getBinding<OfferConfirmationBinding>(dialog()!!.requireView())!!
        assertEquals("3 days long-term rental", confirmation.subtitleText.text.toString())
        confirmation.confirmButton.performClick()
    }

    /** [plate]'s "3 days" offer confirmed from its map marker; gives the reservation time sheet the map then shows. */
    private fun timeSheetAfterThreeDays(plate: String): () -> SemanticsNode? {
        host.settleUntil { host.map.googleMap?.markers?.any { it.title == plate } == true }
        host.map.googleMap!!.clickMarker(host.marker(plate))
        host.settleUntil { (host.map.viewModel.currentState.mapState as? MapUiState.SelectedSingleCar)?.car?.plateNumber == plate }
        host.tapCarRate("Long-term rates")
        confirmThreeDays()
        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.ReservationTimeSelection }
        val list = host.map.requireView().findViewById<RecyclerView>(R.id.recyclerList)
        val sheet = { list.getChildAt(0)?.let(::composeRoot)?.also { it.measureAndLayoutForTest() }?.semanticsOwner?.rootSemanticsNode }
        host.settleUntil { sheet()?.let { r -> texts(r).any { it.first == "Reserve" } } == true }
        return sheet
    }

    /** Minutes, then hours; each wheel shows three rows, and it is turned one row on: 1 h 30 min. */
    private fun turnToNinetyMinutes(sheet: SemanticsNode) {
        for (wheel in wheels(sheet).reversed()) {
            wheel.config[SemanticsActions.ScrollBy].action!!.invoke(0f, wheel.size.height / 3 * 1.5f)
        }
    }

    @Test
    fun confirmedOfferIsReservedWithTheTimePickedOnTheMap() {
        // The map asks for the reservation time; the wheels start at the free 15 minutes
        // (0.10 €/min after them). Mia turns them to 1 h 30 min: 75 paid minutes, 7.50 €.
        val sheet = timeSheetAfterThreeDays("ABC123")
        // The grey button cancels the choice.
        assertTrue(texts(sheet()!!).any { it.first == "Cancel" })
        turnToNinetyMinutes(sheet()!!)
        host.settleUntil { texts(sheet()!!).any { it.first == "7.50 €" } }
        texts(sheet()!!).first { it.first == "Reserve" }.second.config[SemanticsActions.OnClick].action!!.invoke()
        host.settleUntil { dndDialog() != null }
        ActionButtonBinding.bind(dndDialog()!!.requireView()).button.performClick()

        host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Reservation }
        val reservation = mia().getAsJsonObject("reservation")
        assertEquals("3 days", reservation.getAsJsonObject("longTermTrip").get("name").asString)
        assertEquals(90 * 60, reservation.get("timeRemaining").asInt)
        assertEquals(7.5, reservation.get("subtotal").asDouble, 0.001)
    }

    @Test
    fun secondCarsPickerIsPricedAtItsRate() {
        // ABC123's time picker is cancelled; XYZ789's 1 h 30 min is then 75 paid minutes at 0.09 €: 6.75 €.
        val first = timeSheetAfterThreeDays("ABC123")
        click(texts(first()!!).first { it.first == "Cancel" }.second)
        val sheet = timeSheetAfterThreeDays("XYZ789")
        turnToNinetyMinutes(sheet()!!)
        host.settleUntil { texts(sheet()!!).any { it.first == "6.75 €" } }
    }

    @Test
    fun reservedCarSwitchesToTheOffer() {
        host.graph.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
        // The reservation row's footer asks for a long-term trip.
        host.sheetRowAs(BatteryInfoBinding2::bind) { it.labelEighth.text.toString() == "ABC123" }.layoutFooter.performClick()
        confirmThreeDays()
        host.settleUntil { mia().getAsJsonObject("reservation").getAsJsonObject("longTermTrip")?.get("name")?.asString == "3 days" }
        // The rates screen closes.
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.mapFragment }
    }

    @Test
    fun refusedExtensionShowsTheServersMessage() {
        val car = abc123()
        host.graph.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
        runBlocking { host.graph.api.startLease() }
        // The trip has no long-term offer to extend: the server refuses.
        confirmThreeDays(car, ObteTiaMode.LeaseExtension)
        val message = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.texts_subtitle_text) }
        host.settleUntil { message() != null }
        assertEquals("This offer cannot be extended.", message()!!.text.toString())
        assertTrue(host.called("longTermTrip/1/extend"))
    }

    /** The scrollable wheels under node, in screen order. */
    private fun wheels(node: SemanticsNode): List<SemanticsNode> =
        (if (SemanticsActions.ScrollBy in node.config) listOf(node) else emptyList()) + node.children.flatMap { wheels(it) }

    private fun dndDialog() = host.activity.rootNavHost.childFragmentManager.fragments
        .filterIsInstance<DoNotDrinkAndDriveDialogFragment>().firstOrNull()?.takeIf { it.isResumed }
}
