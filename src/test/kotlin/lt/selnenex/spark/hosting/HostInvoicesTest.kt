package lt.selnenex.spark.hosting

import host.invoice.GalriVexViewModel
import host.invoice.OpenHostInvoice
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.p2p.hosting.invoice.presentation.GalriVexFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P14: the host's two invoices; one opens as a PDF (its date in milliseconds); an unknown id opens nothing. */
@RunWith(RobolectricTestRunner::class)
class HostInvoicesTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun twoInvoicesOneOpensAsPdf() {
        val a = graph.api
        val viewModel = graph.viewModelOf(GalriVexFragment(), GalriVexViewModel::class.java)
        graph.awaitUntil { viewModel.stateFlow.value.hostInvoice.isNotEmpty() }
        val invoices = viewModel.stateFlow.value.hostInvoice
        assertEquals(listOf("HI-1", "HI-2"), invoices.map { it.id })
        assertFalse(viewModel.stateFlow.value.canLoadMore)

        viewModel.openInvoice("HI-unknown")
        assertNull(viewModel.stateFlow.value.action)
        viewModel.openInvoice("HI-2")
        val open = viewModel.stateFlow.value.action as OpenHostInvoice
        assertEquals(1764547200000L, open.date)
        assertEquals("%PDF", String(runBlocking { a.api.downloadFile(open.url) }.byteStream().use { it.readNBytes(4) }))
    }
}
