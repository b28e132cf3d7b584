package lt.selnenex.spark.membership

import androidx.lifecycle.SavedStateHandle
import app.membership.ui.NoTermsUrl
import app.membership.ui.OpenPaymentScreenEvent
import app.membership.ui.TortaZaAction
import app.membership2.ClearMembership
import app.membership2.ObserveMembershipInfo
import app.membership2.PaymentTextFormatter
import app.membership2.RefreshMembership
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.features.membership.mymembership.MyMembershipViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * B1: a Free member sees the paid plans with their prices; Gold's terms open, Flex has none and
 * shows the no-terms dialog; choosing Gold asks for the payment sheet.
 */
@RunWith(RobolectricTestRunner::class)
class MyMembershipTest {

    private val graph = MembershipGraph("mia@spark.test")

    @After
    fun tearDown() = graph.stop()

    /** The screen's view model on the member's graph, wired as the component wires it. */
    private fun myMembership(g: MembershipGraph): MyMembershipViewModel {
        val a = g.api
        return MyMembershipViewModel(
            ObserveMembershipInfo(Dispatchers.IO, a.analytics, a.resources, g.memberships, g.profiles),
            ClearMembership(Dispatchers.IO, a.analytics, a.resources, g.memberships, g.profiles),
            PaymentTextFormatter(a.resources),
            RefreshMembership(Dispatchers.IO, a.analytics, a.resources, g.memberships),
            g.limits,
            SavedStateHandle(),
        )
    }

    @Test
    fun freeMemberSeesPlansAndTheirTerms() {
        val viewModel = myMembership(graph)
        graph.awaitUntil { !viewModel.state.value.isLoading && viewModel.state.value.availablePlans.isNotEmpty() && viewModel.state.value.currentPlan != null }
        val state = viewModel.state.value
        assertEquals(true, state.currentPlan!!.isFree)
        assertEquals(
            listOf("Recharged" to "9,99 €", "Gold" to "29,99 €", "Flex" to "14,99 €"),
            state.availablePlans.map { it.title to it.monthlyPriceText },
        )

        viewModel.onPlanChosen(2)
        assertEquals(TortaZaAction("https://chargehub.example/lt/gold-terms"), viewModel.state.value.action)
        viewModel.onPlanChosen(3)
        assertEquals(NoTermsUrl, viewModel.state.value.dialog)
        viewModel.selectPlanId(2)
        assertEquals(OpenPaymentScreenEvent(2), viewModel.state.value.action)
    }

    @Test
    fun goldMemberSeesPaidPlanWithPriceAndLimits() {
        val gold = MembershipGraph("gus@spark.test")
        try {
            val viewModel = myMembership(gold)
            gold.awaitUntil { viewModel.state.value.membershipLimits != null }
            val state = viewModel.state.value
            assertEquals("Gold" to "29,99€ a month", state.paidPlanInfo!!.title to state.paidPlanInfo!!.paymentInfo)
            assertEquals(300 to 300, state.membershipLimits!!.minutesRemaining to state.membershipLimits!!.minutesTotal)
            assertEquals(listOf("Recharged", "Free", "Flex"), state.availablePlans.map { it.title })
            viewModel.selectCurrentPlan()
            assertEquals(OpenPaymentScreenEvent(2), viewModel.state.value.action)
        } finally {
            gold.stop()
        }
    }
}
