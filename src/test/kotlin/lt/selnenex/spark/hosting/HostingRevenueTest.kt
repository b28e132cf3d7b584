package lt.selnenex.spark.hosting

import app.p2p.revenue.HostingRevenueViewModel
import app.util.DateFormats
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Date
import lt.selnenex.spark.features.p2p.hosting.revenue.presentation.HostingRevenueFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P12: 200 EUR earned now, a row per car (model, plate, amount), and the next payout date. */
@RunWith(RobolectricTestRunner::class)
class HostingRevenueTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun currentRevenueByCarAndPayoutDate() {
        val viewModel = graph.viewModelOf(HostingRevenueFragment(), HostingRevenueViewModel::class.java)
        graph.awaitUntil { viewModel.uiState.value.currentRevenueItems.isNotEmpty() && viewModel.uiState.value.nextPayoutDate != null }
        val state = viewModel.uiState.value
        assertEquals("200 EUR", state.currentRevenueText)
        assertEquals(
            listOf(Triple("Nissan Leaf", "HST001", "120 EUR"), Triple("Tesla Model 3", "HST002", "80 EUR")),
            state.currentRevenueItems.map { Triple(it.carModel, it.plateNumber, it.revenue) },
        )
        val firstOfNextMonth = YearMonth.now(ZoneOffset.UTC).plusMonths(1).atDay(1).atStartOfDay(ZoneOffset.UTC).toInstant()
        assertEquals(DateFormats.nextPayout.format(Date.from(firstOfNextMonth)), state.nextPayoutDate)
    }
}
