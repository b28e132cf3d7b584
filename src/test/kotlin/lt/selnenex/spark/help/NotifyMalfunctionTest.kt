/*
 * Tests the malfunction notice as a member with a reserved car. The car is reserved through the
 * API first, then the screen's two lists are opened. The test checks the incident titles, taps the
 * "Dirty" notification, and uses the plate field to show that Send follows the input. After
 * sending it checks what the server stored and the confirmation dialog that follows.
 */
package lt.selnenex.spark.help

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ComposeListBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import lt.selnenex.spark.view.SparkButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Malfunction notice (menu, Help, contact card): the help data's 2 incidents and 2 service notifications are
 * listed; "Dirty" for Mia's reserved ABC123 is stored by the stand-in and the submitted message
 * shows; a cleared plate keeps Send disabled.
 */
@RunWith(RobolectricTestRunner::class)
class NotifyMalfunctionTest {

    private val graph = HelpGraph("mia@spark.test", "Member1!")

    @After
    fun tearDown() = graph.stop()

    private fun titles(list: RecyclerView) = graph.rows(list).map { it.findViewById<TextView>(R.id.title).text.toString() }

    @Test
    fun dirtyCarIsReported() {
        // blockingAwait makes the reservation finish before any screen opens.
        graph.host.graph.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
        val lists = graph.openNotifyMalfunction()
        val incidents = lists.firstList
        val notifications = lists.secondList
        graph.awaitUntil { titles(notifications).size == 2 }
        assertEquals(listOf("Accident", "Breakdown"), titles(incidents))

        // The row is chosen by its title, not its position. If no title contains "Dirty",
        // indexOfFirst gives -1 and the lookup throws.
        graph.rows(notifications)[titles(notifications).indexOfFirst { it.contains("Dirty") }].performClick()
        graph.awaitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val plate = dialog.findViewById<EditText>(R.id.input)!!
        val send = dialog.findViewById<SparkButton>(R.id.second_button)!!
        // The plate is typed and then cleared, so the test sees Send's state react to edits and
        // not just its starting state.
        plate.setText("ABC123")
        plate.setText("")
        assertFalse(send.isEnabled)
        plate.setText("ABC123")
        assertTrue(send.isEnabled)
        send.performClick()

        // The check compares identity: it waits until a different dialog, the confirmation, is the
        // latest one shown.
        graph.awaitUntil { ShadowDialog.getLatestDialog() !== dialog }
        // single() fails if the server holds no report or more than one.
        val report = graph.server.state().getAsJsonArray("serviceReports").single().asJsonObject
        assertEquals("Dirty", report.get("name").asString)
        assertEquals("ABC123", report.get("plateNumber").asString)
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(graph.activity.getString(R.string.string_report_incident_submitted_info), shown.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
