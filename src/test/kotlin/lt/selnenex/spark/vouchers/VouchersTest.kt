package lt.selnenex.spark.vouchers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.giftvoucher2.Promotion
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoAction
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewEvent
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewModel
import lt.selnenex.spark.function.creditcard.CreditCardViewFragment
import lt.selnenex.spark.membership.MembershipGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A12: Ona (vouchers 15 € and 10 €) adds "SPRING5" as a third voucher, "TRIAL30" opens the trial
 * sheet and activating it starts the plan, "NOPE" shows the server's error.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersTest {

    private val graph = MembershipGraph("ona@example.com", "Secret123!")
    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
        graph.stop()
    }

    @Test
    fun codesAddVoucherStartTrialOrShowError() {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.api.auth.loginWithCredentials("ona@example.com", "Secret123!").session) }
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        // The profile, as the app's start loads it (the view model reads its agreement country).
        val holder = CreditCardViewFragment()
        activity.supportFragmentManager.beginTransaction().add(holder, "profile").setMaxLifecycle(holder, Lifecycle.State.CREATED).commitNow()
        runBlocking { holder.profileRepository.loadProfile() }
        val viewModel = ViewModelProvider(activity)[CyleZoViewModel::class.java]
        val events = mutableListOf<CyleZoViewEvent>()
        scope.launch { viewModel.events.collect { events += it } }
        graph.awaitUntil { viewModel.uiState.value.cyleZo.size == 2 }

        viewModel.onAction(CyleZoAction.ValidateCoupon("SPRING5"))
        graph.awaitUntil { viewModel.uiState.value.cyleZo.size == 3 }
        assertEquals(listOf("5 €", "10 €", "15 €"), viewModel.uiState.value.cyleZo.map { it.value })
        assertEquals(CyleZoViewEvent.ShowAddRegularCouponView, events.removeAt(0))

        viewModel.onAction(CyleZoAction.ValidateCoupon("TRIAL30"))
        graph.awaitUntil { events.isNotEmpty() }
        val trial = events.removeAt(0) as CyleZoViewEvent.ShowTrialInfoScreen
        assertEquals("Recharged", trial.planInfo.title)
        viewModel.onAction(CyleZoAction.ActivateCoupon(trial.voucher as Promotion.MembershipPromo))
        graph.awaitUntil { CyleZoViewEvent.ShowMembershipView in events }
        val plan = graph.user("1001").getAsJsonObject("profile").getAsJsonObject("userMembershipPlan")
        assertEquals(11L to "Active", plan.get("id").asLong to plan.get("status").asString)

        events.clear()
        viewModel.onAction(CyleZoAction.ValidateCoupon("NOPE"))
        graph.awaitUntil { events.isNotEmpty() }
        assertEquals(CyleZoViewEvent.ShowErrorView("This code is not valid"), events.single())
    }
}
