package lt.selnenex.spark.membership

import androidx.lifecycle.SavedStateHandle
import app.membership.changemembership.ChangeMembershipDialog
import app.membership.changemembership.NavigateToSolraTo
import app.membership.changemembership.OpenPaymentScreen
import app.membership.changemembership.ShowPlanInfoEvent
import lt.selnenex.spark.features.membership.changemembership.ChangeMembershipViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * B3: a Gold member sees every plan but Gold; Free leads to the downgrade screen, a paid plan to
 * the payment sheet; a plan's terms open, a plan without terms shows the no-info dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeMembershipTest {

    private val graph = MembershipGraph("gus@spark.test")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun otherPlansAreOfferedAndEachLeadsOn() {
        val viewModel = ChangeMembershipViewModel(graph.currentMembershipInfo(), SavedStateHandle())
        graph.awaitUntil { viewModel.uiState.value.availablePlans.isNotEmpty() }
        val state = viewModel.uiState.value
        assertEquals(listOf("Recharged", "Free", "Flex"), state.availablePlans.map { it.title })
        assertEquals("Gold", state.currentPlan!!.title)

        viewModel.onPlanSelected(1)
        assertEquals(NavigateToSolraTo(1, "Free"), viewModel.uiState.value.action)
        viewModel.onPlanSelected(3)
        assertEquals(OpenPaymentScreen(3, state.membershipCouponInfo), viewModel.uiState.value.action)

        viewModel.onPlanInfoClicked(11)
        assertEquals(ShowPlanInfoEvent("https://chargehub.example/lt/membership"), viewModel.uiState.value.action)
        viewModel.onPlanInfoClicked(3)
        assertEquals(ChangeMembershipDialog.NoPlanInfoEvent, viewModel.uiState.value.dialog)
    }

    @Test
    fun userWithoutMembershipGetsTheErrorDialog() {
        val other = MembershipGraph("ona@example.com", "Secret123!")
        try {
            val viewModel = ChangeMembershipViewModel(other.currentMembershipInfo(), SavedStateHandle())
            other.awaitUntil { viewModel.uiState.value.dialog != null }
            assertTrue(viewModel.uiState.value.dialog is ChangeMembershipDialog.ShowErrorEvent)
            assertTrue(viewModel.uiState.value.availablePlans.isEmpty())
        } finally {
            other.stop()
        }
    }

    @Test
    fun planTitleArgumentScrollsToThatPlan() {
        // The header is item 0, so Flex, third in the list, is item 3.
        val viewModel = ChangeMembershipViewModel(graph.currentMembershipInfo(), SavedStateHandle(mapOf("planTitle" to "flex")))
        graph.awaitUntil { viewModel.uiState.value.availablePlans.isNotEmpty() }
        assertEquals(3, viewModel.uiState.value.scrollToPlanIndex)
    }
}
