package lt.selnenex.spark.payment

import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import java.io.File
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.invoices.presentation.InvoicesFragment
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragment
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * X2: an invoice Gus opens from his invoices (C5) is downloaded from the app's server into
 * "<title>.pdf" and shown with "Send by email", which hands the file on through the app's
 * FileProvider. A failed download shows the server's message instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class ViewDocumentTest {

    private val app = BillingHost("gus@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun document() = app.screen<ViewDocumentFragment>()

    private fun invoices() = app.screen<InvoicesFragment>()

    /** Opens the first of Gus's invoices from his invoices list (opened as My account opens it). */
    private fun openInvoice(): ViewDocumentViewModel {
        if (invoices() == null) app.nav.navigate(R.id.invoicesFragment)
        app.tap(::invoices, "Gold")
        app.settle { document()?.view != null }
        val viewModel = ViewModelProvider(document()!!)[ViewDocumentViewModel::class.java]
        app.settle { !viewModel.uiState.value.isLoading && (viewModel.uiState.value.filePath != null || viewModel.uiState.value.error != null) }
        return viewModel
    }

    @Test
    fun invoiceIsDownloadedAndSent() {
        val viewModel = openInvoice()
        val file = File(viewModel.uiState.value.filePath!!)
        assertEquals(app.nav.currentBackStackEntry!!.arguments!!.getString("title") + ".pdf", file.name)
        assertTrue(file.readText(Charsets.ISO_8859_1).let { it.startsWith("%PDF") && it.contains("Gold") })

        // "Send by email" hands the file on through the app's FileProvider, which must reach it.
        assertTrue(app.string(R.string.send_by_email) in app.shown(document()))
        val uri = FileProvider.getUriForFile(app.app, app.app.packageName + ".file_provider", file)
        assertEquals("content://lt.selnenex.spark.file_provider/files/" + Uri.encode(file.name), uri.toString())
    }

    @Test
    fun failedDownloadShowsTheServerMessage() {
        app.nav.navigate(R.id.invoicesFragment)
        app.await(::invoices) { "Gold" in app.shown(invoices()) }
        // The invoices are gone from the server by the time one is opened.
        app.server.find("users", "id", "1006")!!.getAsJsonArray("invoices").let { while (it.size() > 0) it.remove(0) }
        val viewModel = openInvoice()
        assertNull(viewModel.uiState.value.filePath)
        assertTrue(viewModel.uiState.value.error!!.message.isNotBlank())
    }
}
