package lt.selnenex.spark.trips

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

/**
 * M13: the reservation time picker set to 1 h 30 min, with 15 free minutes at 0.10 €/min, shows
 * 7.50 € and confirms 90 minutes.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationTimeTest {

    private fun texts(node: SemanticsNode): List<Pair<String, SemanticsNode>> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text to node } + node.children.flatMap { texts(it) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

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
