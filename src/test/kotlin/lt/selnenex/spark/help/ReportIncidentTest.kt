package lt.selnenex.spark.help

import android.widget.TextView
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Incident report (menu, Help, contact card, "Accident"): a description and two gallery photos about Mia's
 * reserved ABC123 reach reports/incidents with the incident's name and both upload guids; an
 * unknown plate shows the server's error and keeps the form.
 */
@RunWith(RobolectricTestRunner::class)
class ReportIncidentTest {

    private val graph = HelpGraph("mia@spark.test", "Member1!")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun accidentWithTwoPhotosIsReported() {
        graph.host.graph.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
        val form = graph.openReportIncident("Accident")
        form.searchInput.text = "Hit a post while parking"
        form.secondaryInput.text = "ABC123"
        val picker = graph.addPhoto(form)
        assertEquals(listOf("Choose from gallery", "Cancel"), listOf(picker.confirmButton.text.toString(), picker.cancelButton.text.toString()))
        picker.confirmButton.performClick()
        graph.awaitUntil { true }
        graph.answerGallery(graph.activity, graph.galleryPictures(2))
        graph.awaitUntil { graph.rows(form.recyclerList).size == 3 && form.actionButton.isEnabled }
        form.actionButton.performClick()
        graph.awaitUntil { graph.server.state().getAsJsonArray("incidentReports")?.size() == 1 }
        val report = graph.server.state().getAsJsonArray("incidentReports")[0].asJsonObject
        assertEquals("Accident", report.get("name").asString)
        assertEquals("ABC123", report.get("plateNumber").asString)
        assertEquals("Hit a post while parking", report.get("problem").asString)
        assertEquals(2, report.getAsJsonArray("photoGuids").size())
    }

    @Test
    fun unknownPlateShowsTheServersErrorAndKeepsTheForm() {
        val form = graph.openReportIncident("Accident")
        form.searchInput.text = "Scratched door"
        form.secondaryInput.text = "ZZ999"
        graph.awaitUntil { form.actionButton.isEnabled }
        form.actionButton.performClick()
        graph.awaitUntil { ShadowDialog.getLatestDialog() != null }
        // The server's error text for an unknown car, as the app shows a server error it has no text for.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.texts_subtitle_text).text.toString()
        assertEquals("No car with plate number ZZ999", message)
        assertEquals("Scratched door", form.searchInput.text)
        assertEquals("ZZ999", form.secondaryInput.text)
        assertTrue(form.actionButton.isEnabled)
    }
}
