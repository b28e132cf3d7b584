package lt.selnenex.spark.membership

import app.membership2.GetMembershipBillingDataUseCase
import app.membership2.PaymentTextFormatter
import kotlinx.coroutines.Dispatchers
import membership.billing.BillingStore
import membership.billing.MembershipBillingHistoryViewModel
import membership.billing.PaymentMethodSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * B6: a member with 25 payments sees 20, then all 25 on the next page and no more; a chosen entry
 * is handed to the details screen.
 */
@RunWith(RobolectricTestRunner::class)
class BillingHistoryTest {

    private val graph = MembershipGraph("gus@spark.test")

    @After
    fun tearDown() {
        BillingStore.updateBillingItem(null)
        graph.stop()
    }

    @Test
    fun historyPagesAndHandsOverTheChosenEntry() {
        val a = graph.api
        val viewModel = MembershipBillingHistoryViewModel(
            GetMembershipBillingDataUseCase(Dispatchers.IO, a.analytics, a.resources, graph.memberships),
            PaymentTextFormatter(a.resources),
        )
        graph.awaitUntil { viewModel.uiState.value.billingItems.isNotEmpty() && !viewModel.uiState.value.isLoading }
        assertEquals(20, viewModel.uiState.value.billingItems.size)

        viewModel.reload()
        graph.awaitUntil { viewModel.uiState.value.billingItems.size > 20 && !viewModel.uiState.value.isLoading }
        assertEquals(25, viewModel.uiState.value.billingItems.size)
        assertFalse(viewModel.uiState.value.canLoadMore)

        val entry = viewModel.uiState.value.billingItems.first()
        viewModel.selectItem(entry)
        assertEquals(PaymentMethodSettings, viewModel.uiState.value.action)
        assertSame(entry, BillingStore.billingItem)
    }
}
