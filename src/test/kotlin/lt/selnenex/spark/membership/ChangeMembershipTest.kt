package lt.selnenex.spark.membership

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.changemembership.ChangeMembershipFragment
import lt.selnenex.spark.features.membership.changemembership.ChangeMembershipViewModel
import lt.selnenex.spark.features.membership.manage.ManageMembershipFragment
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragment
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragmentArgs
import lt.selnenex.spark.features.membership.payment.PaymentMode
import lt.selnenex.spark.payment.BillingHost
import lt.selnenex.spark.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A Gold member changes plan from Manage membership: Flex and Free are offered, Flex opens the
 * payment sheet for the change. A mymembership link naming another plan opens this screen at it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class ChangeMembershipTest {

    private val app = BillingHost("gus@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun change() = app.screen<ChangeMembershipFragment>()

    /** The colour the plan card's call to action is drawn in (white, unseen on its white button, for a plan with no style). */
    private fun ctaColor(plan: String): Color {
        val root = composeRoot(change()!!.requireView())!!.semanticsOwner.unmergedRootSemanticsNode
        val cta = texts(root).dropWhile { it.first != plan }.first { it.first == app.string(R.string.nuvei_membership_get_membership_cta) }.second
        return mutableListOf<TextLayoutResult>().also { cta.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color
    }

    @Test
    fun otherPlansAreOfferedAndFlexOpensPayment() {
        app.openManageMembership()
        app.tap({ app.screen<ManageMembershipFragment>() }, app.string(R.string.membership_change_membership))
        app.await(::change) { "Flex" in app.shown(change()) }
        assertTrue(app.shown(change()).toString(), app.shown(change()).containsAll(listOf("Recharged", "Free", "Flex")))
        // The cards take the plans' own colours from the stand-in.
        assertEquals(listOf(Color(0xFF1B5E20), Color(0xFF0D47A1)), listOf(ctaColor("Recharged"), ctaColor("Flex")))

        app.tapAfter(::change, "Flex", app.string(R.string.nuvei_membership_get_membership_cta))
        app.settle { app.screen<MembershipPaymentBottomSheetFragment>() != null }
        val mode = MembershipPaymentBottomSheetFragmentArgs.fromBundle(app.screen<MembershipPaymentBottomSheetFragment>()!!.requireArguments()).paymentMode
        assertEquals(3L, (mode as PaymentMode.ChangePlan).newPlanId)
    }

    @Test
    fun linkNamingAnotherPlanOpensChangeAtThatPlan() {
        app.open("https://spark.example/deeplink/open?screen=mymembership&show=flex")
        app.settle { change()?.view != null }
        val viewModel = ViewModelProvider(change()!!)[ChangeMembershipViewModel::class.java]
        app.settle { viewModel.uiState.value.availablePlans.isNotEmpty() }
        // The header is item 0, so Flex, third in the list, is item 3.
        assertEquals(3, viewModel.uiState.value.scrollToPlanIndex)
    }
}
