package lt.selnenex.spark.vouchers

import lt.selnenex.spark.R
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Vouchers (from the menu): Ona (vouchers 15 € and 10 €) adds "SPRING5" as a third voucher, "NOPE"
 * shows the server's error, "TRIAL30" opens the trial sheet and starting it starts the plan for the
 * coupon's days and opens My membership; each code typed into the dialog of the screen's Add voucher button.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    /** Each voucher card's value, the text after its Title label. */
    private fun values() = host.shown(host.screen()).map { it.first }.zipWithNext().filter { it.first == host.string(R.string.title) }.map { it.second }

    @Test
    fun codesAddVoucherStartTrialOrShowError() {
        host.openMenu()
        host.tapMenu(MenuItemType.CyleZo)
        host.awaitScreen<CyleZoFragment>()
        host.settleUntil { values().size == 2 }

        host.enterVoucher("SPRING5")
        host.tapShown(host.string(R.string.ok_lbl))
        host.settleUntil { values().size == 3 }
        assertEquals(listOf("5 €", "10 €", "15 €"), values())

        host.enterVoucher("NOPE")
        host.settleUntil { host.dialogTexts().contains("This code is not valid") }
        host.dialog().dismiss()

        val days = host.server.find("coupons", "code", "TRIAL30")!!.getAsJsonObject("membership").get("duration").asInt
        host.enterVoucher("TRIAL30")
        // The sheet (a window of its own) reads its terms line as one sentence ending in the link.
        host.settleUntil { host.windowTexts().any { it.first == "The plan is subject to the Terms and conditions" } }
        host.tapShown(host.activity.resources.getQuantityString(R.plurals.trial_info_continue_btn_text, days, days))
        host.awaitScreen<MyMembershipFragment>()
        val plan = host.user()!!.getAsJsonObject("profile").getAsJsonObject("userMembershipPlan")
        assertEquals(11L to "Active", plan.get("id").asLong to plan.get("status").asString)
        // The trial lasts the coupon's duration in days from now.
        assertEquals(days * 86400.0, (plan.get("paymentValidTo").asLong - System.currentTimeMillis() / 1000).toDouble(), 60.0)
    }
}
