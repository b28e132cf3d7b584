package lt.selnenex.spark.trips

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import lt.selnenex.spark.di.DiHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reservation.CarReservationDateChange
import reservation.ReservationSelectionState
import reservation.ReservationTimeSelectionContent
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ActionButtonBinding
import app.carsearch.MapUiState
import lt.selnenex.spark.R
import lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment
import lt.selnenex.spark.map.MapHost
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.texts

/**
 * M13: the reservation time picker set to 1 h 30 min, with 15 free minutes at 0.10 €/min, shows
 * 7.50 € and confirms 90 minutes; on the map, a long-term offer is reserved with the time picked
 * in the car's sheet.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationTimeTest {

    @Test
    fun ninetyMinutesCostTheirPaidMinutesAndAreConfirmed() {
        ReservationSelectionState.selectSlotById(30)
        ReservationSelectionState.updatePrice(0.10, 15, "€", false)
        val viewState = ReservationSelectionState.selectionFlow.value.copy(hoursStartIndex = 1)
        var confirmed: CarReservationDateChange? = null
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        activity.setContent { ReservationTimeSelectionContent(viewState, onCancelClicked = {}, onConfirmClicked = { confirmed = it }) }
        shadowOf(Looper.getMainLooper()).idle()

        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode
        val shown = texts(root).map { it.first }
        assertTrue(shown.toString(), "7.50 €" in shown)
        texts(root).first { it.first == "Start free parking" }.second.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(CarReservationDateChange(90), confirmed)
    }

    @Test
    fun theOffersReservationTimeIsPickedInTheCarsSheet() {
        val host = MapHost("mia@spark.test", "Member1!")
        try {
            host.settleUntil { host.map.googleMap?.markers?.any { it.title == "SPK 001" } == true }
            host.map.googleMap!!.clickMarker(host.marker("SPK 001"))
            host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.SelectedSingleCar }
            // Where the rates screen's offer (1, "Week with a Leaf") leads.
            host.activity.showLongTermOffer(1)
            // Mia turns the picker to 30 minutes.
            ReservationSelectionState.selectSlotById(30)
            val list = host.map.requireView().findViewById<RecyclerView>(R.id.recyclerList)
            host.settleUntil {
                host.map.viewModel.currentState.mapState is MapUiState.ReservationTimeSelection &&
                    list.getChildAt(0)?.let(::composeRoot)?.let { root -> texts(root.semanticsOwner.rootSemanticsNode).any { it.first == "Start free parking" } } == true
            }
            val root = composeRoot(list.getChildAt(0))!!.semanticsOwner.rootSemanticsNode
            texts(root).first { it.first == "Start free parking" }.second.config[SemanticsActions.OnClick].action!!.invoke()
            host.settleUntil { dndDialog(host) != null }
            ActionButtonBinding.bind(dndDialog(host)!!.requireView()).button.performClick()

            host.settleUntil { host.map.viewModel.currentState.mapState is MapUiState.Reservation }
            val reservation = host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }
                .single { it.get("id").asString == "1005" }.getAsJsonObject("reservation")
            assertEquals("Week with a Leaf", reservation.getAsJsonObject("longTermTrip").get("name").asString)
            assertEquals(30 * 60, reservation.get("timeRemaining").asInt)
        } finally {
            host.stop()
        }
    }

    private fun dndDialog(host: MapHost) = host.activity.rootNavHost.childFragmentManager.fragments
        .filterIsInstance<DoNotDrinkAndDriveDialogFragment>().firstOrNull()?.takeIf { it.isResumed }
}
