package lt.selnenex.spark.help

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding2.SearchBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.function.help.ReportIncidentFragmentArgs
import lt.selnenex.spark.function.help.ReportIncidentType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * H3: an "Accident" with a description and two gallery photos reaches reports/incidents with its
 * name and both upload guids; an unknown plate shows the server's error and keeps the form.
 */
@RunWith(RobolectricTestRunner::class)
class ReportIncidentTest {

    private val graph = HelpGraph()

    @After
    fun tearDown() = graph.stop()

    private lateinit var screen: Fragment

    private fun open(plate: String): SearchBinding {
        screen = graph.open(R.id.reportIncidentFragment, ReportIncidentFragmentArgs(ReportIncidentType.Photos, "Accident", plate).toBundle())
        return SearchBinding.bind(screen.requireView())
    }

    @Test
    fun accidentWithTwoPhotosIsReported() {
        val form = open("AB123")
        form.searchInput.text = "Hit a post while parking"
        // The two pictures come back as the picture picker answers (X3 covers the picker itself).
        screen.parentFragmentManager.setFragmentResult("pictureSelected", bundleOf("picturesUris" to ArrayList(graph.galleryPictures(2)), "requestType" to "reportIncidentPicture"))
        graph.awaitUntil { graph.rows(form.recyclerList).size == 3 && form.actionButton.isEnabled }
        form.actionButton.performClick()
        graph.awaitUntil { graph.api.server.state().getAsJsonArray("incidentReports")?.size() == 1 }
        val report = graph.api.server.state().getAsJsonArray("incidentReports")[0].asJsonObject
        assertEquals("Accident", report.get("name").asString)
        assertEquals("AB123", report.get("plateNumber").asString)
        assertEquals("Hit a post while parking", report.get("problem").asString)
        assertEquals(2, report.getAsJsonArray("photoGuids").size())
    }

    @Test
    fun unknownPlateShowsTheServersErrorAndKeepsTheForm() {
        val form = open("ZZ999")
        form.searchInput.text = "Scratched door"
        graph.idle()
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
