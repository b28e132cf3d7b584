package lt.selnenex.spark.hosting

import app.documents.ui.OpenEmailClient
import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedFragment
import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.documentsrejected.DocumentsRejectedViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P11: rejected documents: an e-mail to help, and going on marks the car's outcome as seen. */
@RunWith(RobolectricTestRunner::class)
class DocumentsRejectedTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun emailToHelpThenMarkedReviewed() {
        val car = graph.api.server.find("hostCars", "id", "302").apply { addProperty("reviewed", false) }
        val viewModel = graph.viewModelOf(DocumentsRejectedFragment().apply { arguments = DocumentsRejectedFragmentArgs(302).toBundle() }, DocumentsRejectedViewModel::class.java)
        graph.awaitUntil { viewModel.uiState.value.supportEmail.isNotEmpty() }
        viewModel.showHelpEmail()
        assertEquals(OpenEmailClient("help@chargehub.example", ""), viewModel.uiState.value.action)

        viewModel.onContinueClicked()
        graph.awaitUntil { car.get("reviewed").asBoolean }
    }
}
