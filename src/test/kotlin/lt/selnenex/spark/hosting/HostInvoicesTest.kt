/*
 * Opens the invoices screen from the hosting menu row hosting_menu_visibility and waits for the
 * view model's list to fill. It then checks the ids and their order. It opens HI-2 by calling the
 * view model directly rather than tapping, then expects navigation to the document viewer with
 * that invoice's PDF path. The test ends when the server logs a request for that path.
 */
package lt.selnenex.spark.hosting

import host.invoice.GalriVexViewModel
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.invoice.presentation.GalriVexFragment
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hosting menu's Invoices: the host's two invoices; the November one opens in the document viewer as its PDF. */
@RunWith(RobolectricTestRunner::class)
class HostInvoicesTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    @Test
    fun twoInvoicesOneOpensAsPdf() {
        app.hosting(R.string.hosting_menu_visibility)
        val invoices = app.viewModel<GalriVexViewModel>(app.screen<GalriVexFragment>())
        app.settleUntil { invoices.stateFlow.value.hostInvoice.isNotEmpty() }
        assertEquals(listOf("HI-1", "HI-2"), invoices.stateFlow.value.hostInvoice.map { it.id })
        invoices.openInvoice("HI-2")
        app.settleUntil { app.nav.currentDestination?.id == R.id.viewDocumentFragment }
        val args = ViewDocumentFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!)
        // The URL is passed as the failure message, so a mismatch prints the actual address.
        assertTrue(args.url, args.url.endsWith("/host/invoices/HI-2.pdf"))
        // The viewer fetches the PDF itself.
        app.settleUntil { app.server.requests().any { it.endsWith("/host/invoices/HI-2.pdf") } }
    }
}
