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
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.texts

/**
 * M13: the reservation time picker set to 1 h 30 min, with 15 free minutes at 0.10 €/min, shows
 * 7.50 € and confirms 90 minutes. (On the map, the offer reserved with the picked time:
 * OfferConfirmationTest.)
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
}
