package lt.selnenex.spark.payment

import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.login.ApiGraph
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragment
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragmentArgs
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import presentation.viewdocument.ShareDocumentAction

/**
 * X2: Gus's invoice G1 is downloaded from the app's server into "<title>.pdf"; sharing hands that
 * file on (through the app's FileProvider). A failed download shows a message instead.
 */
@RunWith(RobolectricTestRunner::class)
class ViewDocumentTest {

    private val api = ApiGraph()
    private val app = RuntimeEnvironment.getApplication() as SparkApp

    @After
    fun tearDown() = api.stop()

    private fun open(invoiceId: String): Pair<ViewDocumentFragment, ViewDocumentViewModel> {
        runBlocking { app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials("gus@spark.test", "Member1!").session) }
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        val url = api.server.baseUrl() + "api/mobile/invoice/$invoiceId/download"
        val fragment = ViewDocumentFragment().apply { arguments = ViewDocumentFragmentArgs(url, "Invoice $invoiceId").toBundle() }
        // Created without its view: the platform's PdfRenderer (the viewer) does not run under Robolectric.
        activity.supportFragmentManager.beginTransaction().add(fragment, "document").setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        val viewModel = ViewModelProvider(fragment)[ViewDocumentViewModel::class.java]
        api.awaitUntil { !viewModel.uiState.value.isLoading && (viewModel.uiState.value.filePath != null || viewModel.uiState.value.error != null) }
        return fragment to viewModel
    }

    @Test
    fun invoiceIsDownloadedAndShared() {
        val (_, viewModel) = open("G1")
        val file = File(viewModel.uiState.value.filePath!!)
        assertEquals(File(app.filesDir, "Invoice G1.pdf").canonicalPath, file.canonicalPath)
        assertTrue(file.readText(Charsets.ISO_8859_1).let { it.startsWith("%PDF") && it.contains("Gold") })

        viewModel.shareDocument()
        assertEquals(ShareDocumentAction(file.path), viewModel.uiState.value.action)
        // The fragment shares it through the app's FileProvider, which must reach the files folder.
        val uri = FileProvider.getUriForFile(app, app.packageName + ".file_provider", file)
        assertEquals("content://lt.selnenex.spark.file_provider/files/Invoice%20G1.pdf", uri.toString())
    }

    @Test
    fun failedDownloadShowsTheServerMessage() {
        val (_, viewModel) = open("nope")
        assertNull(viewModel.uiState.value.filePath)
        assertTrue(viewModel.uiState.value.error!!.message.isNotBlank())
    }
}
