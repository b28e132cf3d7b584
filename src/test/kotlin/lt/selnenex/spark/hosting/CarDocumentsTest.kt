package lt.selnenex.spark.hosting

import documentsupload.DocumentsUploadDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragment
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadViewModel
import lt.selnenex.spark.features.p2p.presentation.UploadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The two rejected documents uploaded again (Upload again on the rejected screen): both sent, the documents are under review. */
@RunWith(RobolectricTestRunner::class)
class CarDocumentsTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    /** HST002's documents are refused; its page's "upload again" opens the documents screen. */
    private fun uploadAgain(): Pair<DocumentsUploadFragment, DocumentsUploadViewModel> {
        app.hostCar(302)!!.apply {
            addProperty("documentStatus", "Rejected")
            getAsJsonObject("documents").addProperty("carInsurance", "Rejected")
            getAsJsonObject("documents").addProperty("carRegistration", "Rejected")
        }
        app.myCar("HST002")
        app.tap(app.string(R.string.common_upload_again))
        val screen = app.screen<DocumentsUploadFragment>()
        val upload = app.viewModel<DocumentsUploadViewModel>(screen)
        return screen to upload
    }

    @Test
    fun twoFilesSentThenUnderReview() {
        val (screen, upload) = uploadAgain()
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

    /** Both files picked at once: each upload keeps the other's item, and both end ready to remove. */
    @Test
    fun twoFilesAtOnceBothKept() {
        val (screen, upload) = uploadAgain()
        app.settleUntil { upload.uiState.value.documentSections.size == 2 }
        // A spinner left running would ask for frames without end: frames come at the looper's pace.
        ShadowChoreographer.setPaused(true)
        upload.uiState.value.documentSections.forEach { app.pick(screen, "${it.documentType.name}.pdf", it.documentType.name) }
        app.settleUntil { upload.uiState.value.documentSections.all { it.documents.singleOrNull()?.uploadState == UploadState.ReadyToRemove } }
        ShadowChoreographer.setPaused(false)
    }
}
