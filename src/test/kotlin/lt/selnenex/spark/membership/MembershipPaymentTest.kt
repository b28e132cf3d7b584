package lt.selnenex.spark.membership

import com.google.gson.JsonArray
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import lt.selnenex.spark.R
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragment
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.payment.BillingHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A Free member buys Gold from My membership (opened from a mymembership link); the declined
 * card 1111 fails with Retry, card 4444 then pays; "add card" opens the card form. SPRING,
 * entered on the vouchers screen, opens the sheet and activates Recharged, which My membership (from the menu) then
 * shows as a paid plan; used meanwhile, it fails without Retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class MembershipPaymentTest {

    private val app = BillingHost("mia@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun sheet() = app.screen<MembershipPaymentBottomSheetFragment>()

    private fun plan() = app.profile("1005").get("userMembershipPlan").asJsonObject.get("id").asInt

    /** Gold's button on My membership opens the payment sheet. */
    private fun buyGold() {
        app.open("https://spark.example/deeplink/open?screen=mymembership")
        app.tapAfter({ app.screen<MyMembershipFragment>() }, "Gold", app.string(R.string.nuvei_membership_get_membership_cta))
        app.settle { sheet() != null }
        app.tap(::sheet, app.string(R.string.full_screen_membership_payment_selection_pay_text))
        app.await(::sheet) { app.string(R.string.membership_payment_activation_failed) in app.shown(sheet()) }
        app.tap(::sheet, app.string(R.string.payment_retry_payment))
    }

    @Test
    fun goldIsBoughtWithTheSecondCardAfterTheFirstIsDeclined() {
        buyGold()
        app.tap(::sheet, "**** 4444")
        app.settle { app.profile("1005").get("cardId").asString == "m2" }
        app.tap(::sheet, app.string(R.string.full_screen_membership_payment_selection_pay_text))
        app.await(::sheet) { app.string(R.string.purchase_membership_success_title) in app.shown(sheet()) }
        assertEquals(2, plan())
    }

    @Test
    fun addCardOpensTheCardForm() {
        buyGold()
        app.tap(::sheet, app.string(R.string.memberships_payment_add_card))
        app.settle { app.nav.currentDestination?.id == R.id.addCreditCardFragment }
    }

    /** SPRING, typed into the vouchers screen's enter-code dialog, then the plan sheet's Get Recharged: the payment sheet. */
    private fun springToThePaymentSheet() {
        val account = AccountHost.of(app.host.controller, app.server)
        account.openMenu()
        account.tapMenu(MenuItemType.CyleZo)
        account.awaitScreen<CyleZoFragment>()
        account.enterVoucher("SPRING")
        account.tapShown(app.string(R.string.discount_btn_text, "Recharged"))
        app.settle { sheet() != null }
    }

    @Test
    fun springFromTheVouchersActivatesRecharged() {
        springToThePaymentSheet()
        // Changing the card goes back to the voucher's step, not the paid plans' one.
        app.tap(::sheet, "**** 1111")
        app.tap(::sheet, "**** 4444")
        app.settle { app.profile("1005").get("cardId").asString == "m2" }
        app.tap(::sheet, app.string(R.string.voucher_payment_activate_plan, "Recharged"))
        app.settle { sheet() == null }
        assertEquals(11, plan())
        // My membership, opened from the menu, shows Recharged as a paid plan, not the free plan's page.
        app.activity.onBackPressedDispatcher.onBackPressed()
        AccountHost.of(app.host.controller, app.server).tapMenu(MenuItemType.MyMembership)
        val myMembership = { app.screen<MyMembershipFragment>() }
        app.await(myMembership) { app.shown(myMembership()).any { "Recharged" in it } }
        val shown = app.shown(myMembership())
        assertTrue(shown.toString(), shown.containsAll(listOf(app.string(R.string.membership_plan_label, "Recharged"), app.string(R.string.membership_manage))))
        assertTrue(shown.toString(), shown.any { it.startsWith(app.string(R.string.purchase_membership_active, "")) })
        assertFalse(shown.toString(), app.string(R.string.my_membership_future_benefits_label) in shown)
        // Its plan line names the days the server's paymentValidTo gives: the month SPRING's heading promises.
        val validTo = app.profile("1005").getAsJsonObject("userMembershipPlan").get("paymentValidTo").asLong
        val days = ChronoUnit.DAYS.between(LocalDate.now(), Instant.ofEpochSecond(validTo).atZone(ZoneId.systemDefault()).toLocalDate())
        assertEquals(30L, days)
        assertTrue(shown.toString(), "$days-day plan" in shown)
    }

    /** An auto-renewing trial's sheet reads its price after the free days; Got it opens the payment sheet. */
    @Test
    fun renewingTrialReadsItsPriceThenPays() {
        app.server.find("coupons", "code", "TRIAL30")!!.getAsJsonObject("membership").addProperty("autoRenews", true)
        val account = AccountHost.of(app.host.controller, app.server)
        account.openMenu()
        account.tapMenu(MenuItemType.CyleZo)
        account.awaitScreen<CyleZoFragment>()
        account.enterVoucher("TRIAL30")
        account.settleUntil { account.windowTexts().any { it.first == "30 days free, then 9,99 € a month" } }
        account.tapShown(app.string(R.string.confirmation_screen_got_it_btn))
        app.settle { sheet() != null }
    }

    @Test
    fun voucherUsedMeanwhileFailsWithoutRetry() {
        springToThePaymentSheet()
        // Used from another phone while the sheet is open.
        app.server.find("users", "id", "1005")!!.apply { if (!has("usedCoupons")) add("usedCoupons", JsonArray()) }.getAsJsonArray("usedCoupons").add("SPRING")
        app.tap(::sheet, app.string(R.string.voucher_payment_activate_plan, "Recharged"))
        app.await(::sheet) { app.string(R.string.promo_code_usage_error) in app.shown(sheet()) }
        assertFalse(app.shown(sheet()).contains(app.string(R.string.payment_retry_payment)))
    }
}
