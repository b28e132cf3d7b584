package lt.selnenex.spark.hosting

import android.net.Uri
import ixlato.reportdamage.ui.OpenCameraEvent
import ixlato.reportdamage.ui.SuccessDialog
import java.io.File
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragment
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragmentArgs
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * D2: the camera opens first; a photo and "Rear scratch" on AB123 reach reports/incidents as Cosmetic with the
 * photo's guid.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDamageTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun photoAndDescriptionReported() {
        val screen = ReportDamageFragment().apply { arguments = ReportDamageFragmentArgs(7, "AB123", "Model", CarSource.Map).toBundle() }
        val viewModel = graph.viewModelOf(screen, ReportDamageViewModel::class.java)
        assertEquals(OpenCameraEvent.INSTANCE, viewModel.uiState.value.action)

        viewModel.onPhotoSelected(Uri.fromFile(File(graph.api.app.cacheDir, "damage.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }))
        graph.awaitUntil { viewModel.uiState.value.incidentPhotos.singleOrNull()?.uploadId != null }
        // The new-damage box toggles even while the form cannot be sent yet.
        viewModel.toggleAgreement()
        viewModel.toggleAgreement()
        assertEquals(false, viewModel.uiState.value.isNewDamageChecked)
        viewModel.setDescription("Rear scratch")
        viewModel.toggleAgreement()
        viewModel.submitReport()
        graph.awaitUntil { viewModel.uiState.value.dialog != null }

        assertEquals(SuccessDialog, viewModel.uiState.value.dialog)
        val report = graph.api.server.list("incidentReports").single().asJsonObject
        val guid = viewModel.uiState.value.incidentPhotos.single().uploadId
        assertEquals(listOf("Cosmetic", "AB123", "Rear scratch", guid), listOf("name", "plateNumber", "problem").map { report[it].asString } + report["photoGuids"].asJsonArray.single().asString)
    }
}
