package lt.selnenex.spark.membership

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.membership.mymembership.MyMembershipViewModel
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragment
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragmentArgs
import lt.selnenex.spark.features.membership.payment.PaymentMode
import lt.selnenex.spark.map.MapHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.texts

/**
 * B5: a Free member buys Gold from My membership; the declined card 1111 fails with Retry, card
 * 4444 then pays. A voucher with a wrong code fails without Retry; SPRING activates Flex.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipPaymentTest {

    private val host = MapHost("mia@spark.test", "Member1!")
    private val nav get() = Navigation.findNavController(host.activity, R.id.mainNavHostFragment)
    private val screens get() = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager

    @After
    fun tearDown() = host.stop()

    private fun sheet() = screens.fragments.filterIsInstance<MembershipPaymentBottomSheetFragment>().lastOrNull()

    private fun shown(): List<Pair<String, SemanticsNode>> =
        sheet()?.view?.let { composeRoot(it) }?.let { texts(it.semanticsOwner.rootSemanticsNode) }.orEmpty()

    /** Waits for the text on the sheet, then taps it (or its clickable parent). */
    private fun tap(text: String) {
        host.settleUntil { shown().any { it.first == text } }
        val node = shown().first { it.first == text }.second
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun string(id: Int, vararg args: Any) = host.app.getString(id, *args)

    private fun plan() = host.graph.server.find("users", "id", "1005")!!.getAsJsonObject("profile").get("userMembershipPlan")

    @Test
    fun goldIsBoughtWithTheSecondCardAfterTheFirstIsDeclined() {
        nav.navigate(R.id.myMembershipFragment)
        host.settleUntil { screens.primaryNavigationFragment is MyMembershipFragment }
        val myMembership = ViewModelProvider(screens.primaryNavigationFragment!!)[MyMembershipViewModel::class.java]
        host.settleUntil { myMembership.state.value.availablePlans.isNotEmpty() }
        myMembership.selectPlanId(2)
        host.settleUntil { sheet() != null }

        tap(string(R.string.full_screen_membership_payment_selection_pay_text))
        host.settleUntil { shown().any { it.first == string(R.string.membership_payment_activation_failed) } }
        tap(string(R.string.payment_retry_payment))
        tap("**** 4444")
        host.settleUntil { host.graph.server.find("users", "id", "1005")!!.getAsJsonObject("profile").get("cardId").asString == "m2" }
        tap(string(R.string.full_screen_membership_payment_selection_pay_text))
        host.settleUntil { shown().any { it.first == string(R.string.purchase_membership_success_title) } }
        assertEquals(2, plan().asJsonObject.get("id").asInt)
    }

    @Test
    fun voucherWithWrongCodeFailsWithoutRetryAndSpringActivatesFlex() {
        fun open(code: String) = nav.navigate(
            R.id.membershipPaymentBottomSheetFragment,
            MembershipPaymentBottomSheetFragmentArgs(PaymentMode.UseVoucher(3, 1, 0.0, code, false)).toBundle(),
        )
        open("NOPE")
        tap(string(R.string.voucher_payment_activate_plan, "Flex"))
        host.settleUntil { shown().any { it.first == string(R.string.promo_code_usage_error) } }
        assertFalse(shown().any { it.first == string(R.string.payment_retry_payment) })

        sheet()!!.dismiss()
        host.settleUntil { sheet() == null }
        open("SPRING")
        tap(string(R.string.voucher_payment_activate_plan, "Flex"))
        host.settleUntil { sheet() == null }
        assertEquals(3, plan().asJsonObject.get("id").asInt)
    }
}
