package lt.selnenex.spark.hosting

import android.net.Uri
import documentsupload.DocumentsUploadDialog
import java.io.File
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragment
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadViewModel
import lt.selnenex.spark.features.p2p.hosting.documentsupload.RejectedDocuments
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P10: the two rejected documents of a car asked for, two files sent: the documents are under review. */
@RunWith(RobolectricTestRunner::class)
class CarDocumentsTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun twoFilesSentThenUnderReview() {
        graph.api.server.find("hostCars", "id", "302").getAsJsonObject("documents").apply {
            addProperty("carInsurance", "Rejected")
            addProperty("carRegistration", "Rejected")
        }
        val viewModel = graph.viewModelOf(DocumentsUploadFragment().apply { arguments = DocumentsUploadFragmentArgs(RejectedDocuments(302)).toBundle() }, DocumentsUploadViewModel::class.java)
        graph.awaitUntil { viewModel.uiState.value.documentSections.isNotEmpty() }
        val types = viewModel.uiState.value.documentSections.map { it.documentType }
        assertEquals(listOf(CarDocumentType.CarInsurance, CarDocumentType.CarRegistration), types)

        types.forEachIndexed { i, type ->
            val file = File(graph.api.app.cacheDir, "${type.name}.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            viewModel.onDocumentPicked(Uri.fromFile(file), type.name)
            graph.awaitUntil { viewModel.uiState.value.documentSections.flatMap { it.documents }.count { it.uploadId != null } == i + 1 }
        }
        viewModel.submitCarForRevisionAction()
        graph.awaitUntil { viewModel.uiState.value.dialog != null }
        assertEquals(DocumentsUploadDialog.SuccessDialog, viewModel.uiState.value.dialog)
        assertEquals("UnderReview", graph.api.server.find("hostCars", "id", "302").get("documentStatus").asString)
    }
}
