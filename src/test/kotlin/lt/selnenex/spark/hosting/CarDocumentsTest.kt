package lt.selnenex.spark.hosting

import documentsupload.DocumentsUploadDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragment
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The two rejected documents uploaded again (Upload again on the rejected screen): both sent, the documents are under review. */
@RunWith(RobolectricTestRunner::class)
class CarDocumentsTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    @Test
    fun twoFilesSentThenUnderReview() {
        app.hostCar(302)!!.apply {
            addProperty("documentStatus", "Rejected")
            getAsJsonObject("documents").addProperty("carInsurance", "Rejected")
            getAsJsonObject("documents").addProperty("carRegistration", "Rejected")
        }
        app.myCar("HST002")
        app.tap(app.string(R.string.common_upload_again))
        val screen = app.screen<DocumentsUploadFragment>()
        val upload = app.viewModel<DocumentsUploadViewModel>(screen)
        app.settleUntil { upload.uiState.value.documentSections.isNotEmpty() }
        val types = upload.uiState.value.documentSections.map { it.documentType }
        assertEquals(listOf(CarDocumentType.CarInsurance, CarDocumentType.CarRegistration), types)

        types.forEachIndexed { i, type ->
            app.pick(screen, "${type.name}.pdf", type.name)
            app.settleUntil { upload.uiState.value.documentSections.flatMap { it.documents }.count { it.uploadId != null } == i + 1 }
        }
        upload.submitCarForRevisionAction()
        app.settleUntil { upload.uiState.value.dialog == DocumentsUploadDialog.SuccessDialog }
        assertEquals("UnderReview", app.hostCar(302)!!.get("documentStatus").asString)
    }
}
