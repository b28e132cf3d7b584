package lt.selnenex.spark.vouchers

import android.view.WindowManagerGlobal
import androidx.lifecycle.ViewModelProvider
import app.giftvoucher2.Promotion
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoAction
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoFragment
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewEvent
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewModel
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A12 (menu, vouchers): Ona (vouchers 15 € and 10 €) adds "SPRING5" as a third voucher, "NOPE"
 * shows the server's error, "TRIAL30" opens the trial sheet and activating it starts the plan and
 * opens My membership.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersTest {

    private val host = AccountHost()
    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
        host.stop()
    }

    @Test
    fun codesAddVoucherStartTrialOrShowError() {
        host.openMenu()
        host.tapMenu(MenuItemType.CyleZo)
        val viewModel = ViewModelProvider(host.awaitScreen<CyleZoFragment>())[CyleZoViewModel::class.java]
        val events = mutableListOf<CyleZoViewEvent>()
        scope.launch { viewModel.events.collect { events += it } }
        host.settleUntil { viewModel.uiState.value.cyleZo.size == 2 }

        viewModel.onAction(CyleZoAction.ValidateCoupon("SPRING5"))
        host.settleUntil { viewModel.uiState.value.cyleZo.size == 3 }
        assertEquals(listOf("5 €", "10 €", "15 €"), viewModel.uiState.value.cyleZo.map { it.value })

        viewModel.onAction(CyleZoAction.ValidateCoupon("NOPE"))
        host.settleUntil { host.dialogTexts().contains("This code is not valid") }
        host.dialog().dismiss()

        viewModel.onAction(CyleZoAction.ValidateCoupon("TRIAL30"))
        host.settleUntil { events.any { it is CyleZoViewEvent.ShowTrialInfoScreen } }
        val trial = events.filterIsInstance<CyleZoViewEvent.ShowTrialInfoScreen>().single()
        assertEquals("Recharged", trial.planInfo.title)
        // The sheet (a window of its own) reads its terms line as one sentence ending in the link.
        val windows = { WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.mapNotNull { g.getRootView(it) } } }
        host.settleUntil { windows().any { w -> composeRoot(w)?.let { texts(it.semanticsOwner.rootSemanticsNode) }.orEmpty().any { it.first == "The plan is subject to the Terms and conditions" } } }
        viewModel.onAction(CyleZoAction.ActivateCoupon(trial.voucher as Promotion.MembershipPromo))
        host.awaitScreen<MyMembershipFragment>()
        val plan = host.user()!!.getAsJsonObject("profile").getAsJsonObject("userMembershipPlan")
        assertEquals(11L to "Active", plan.get("id").asLong to plan.get("status").asString)
    }
}
