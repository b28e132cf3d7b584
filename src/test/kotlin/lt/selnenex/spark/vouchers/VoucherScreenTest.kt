package lt.selnenex.spark.vouchers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoAction
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoFragment
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewEvent
import lt.selnenex.spark.features.menu.cylezo.presentation.CyleZoViewModel
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A12 (the screen): in the app, Ona's vouchers screen lists her two vouchers, shows the server's
 * error for "NOPE" in a dialog, and an activated "TRIAL30" trial takes her to My membership.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherScreenTest {

    private val api = ApiGraph()
    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
        api.stop()
    }

    /** Runs the main looper with its clock (the screen waits before some events) until done() holds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun vouchersListedErrorShownTrialOpensMembership() {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        runBlocking { app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials("ona@example.com", "Secret123!").session) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = { activity.rootNavHost.childFragmentManager.primaryNavigationFragment as Fragment }
        activity.mainNavController.navigate(R.id.cyleZoFragment)
        await { screen() is CyleZoFragment }
        val viewModel = ViewModelProvider(screen())[CyleZoViewModel::class.java]
        val events = mutableListOf<CyleZoViewEvent>()
        scope.launch { viewModel.events.collect { events += it } }
        await { viewModel.uiState.value.cyleZo.size == 2 }

        viewModel.onAction(CyleZoAction.ValidateCoupon("NOPE"))
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("This code is not valid"))
        ShadowDialog.getLatestDialog().dismiss()

        viewModel.onAction(CyleZoAction.ValidateCoupon("TRIAL30"))
        await { events.any { it is CyleZoViewEvent.ShowTrialInfoScreen } }
        val trial = events.filterIsInstance<CyleZoViewEvent.ShowTrialInfoScreen>().single()
        viewModel.onAction(CyleZoAction.ActivateCoupon(trial.voucher))
        await { screen() is MyMembershipFragment }
    }
}
