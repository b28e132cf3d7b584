package lt.selnenex.spark.payment

import app.invoices.InvoicesEvent
import app.invoices.InvoicesViewModel
import invoices.usecase.LoadInvoicesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.membership.MembershipGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * C5: 25 invoices come in pages of 20 and 5, then no more; opening one hands its PDF address and
 * time (milliseconds) on.
 */
@RunWith(RobolectricTestRunner::class)
class InvoicesTest {

    private val graph = MembershipGraph("gus@spark.test")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun invoicesPageAndOneOpens() {
        val a = graph.api
        val viewModel = InvoicesViewModel(LoadInvoicesUseCase(Dispatchers.IO, a.analytics, a.resources, graph.profiles))
        graph.awaitUntil { viewModel.state.value.invoices.isNotEmpty() && !viewModel.state.value.inProgress }
        assertEquals(20, viewModel.state.value.invoices.size)

        viewModel.refresh()
        graph.awaitUntil { viewModel.state.value.invoices.size > 20 && !viewModel.state.value.inProgress }
        assertEquals(25, viewModel.state.value.invoices.size)
        assertFalse(viewModel.state.value.canLoadMore)
        assertEquals(25, viewModel.state.value.invoices.map { it.id }.toSet().size)

        val invoice = viewModel.state.value.invoices.first()
        viewModel.openInvoice(invoice.id)
        val event = runBlocking { viewModel.events.first() } as InvoicesEvent.OpenInvoice
        assertTrue(event.url, event.url.startsWith(a.server.baseUrl()) && event.url.endsWith("/download"))
        assertEquals(invoice.invoiceDate * 1000, event.time)
    }
}
