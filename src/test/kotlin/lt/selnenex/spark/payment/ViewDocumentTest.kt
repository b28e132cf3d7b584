package lt.selnenex.spark.payment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.joanzapata.pdfview.PDFView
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
 * An invoice Gus opens from his invoices is downloaded from the app's server into
 * "<title>.pdf" and shown; "Send by email" hands the file on to a mail app through the app's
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

    /** view and every view under it. */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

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

        // The viewer shows the file's first page.
        app.settle { document()!!.requireView().let(::views).any { it is PDFView && it.drawable != null } }

        // "Send by email" hands the file on to a mail app through the app's FileProvider.
        val mail = ComponentName("mail.app", "mail.app.Send")
        shadowOf(app.app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND, "application/pdf").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        app.tap(::document, app.string(R.string.send_by_email))
        app.settle { shadowOf(app.activity).peekNextStartedActivity() != null }
        val sent = shadowOf(app.activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_SEND, "application/pdf"), listOf(sent.action, sent.type))
        assertEquals("content://lt.selnenex.spark.file_provider/files/" + Uri.encode(file.name), sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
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
