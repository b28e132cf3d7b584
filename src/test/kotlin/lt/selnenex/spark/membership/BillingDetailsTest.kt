package lt.selnenex.spark.membership

import android.os.Looper
import androidx.core.os.bundleOf
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import billing.details.BillingDetailsViewModel
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.membership.billinghistory.billingdetails.InvoiceType
import lt.selnenex.spark.features.membership.billinghistory.billingdetails.MembershipBillingDetailsFragment
import lt.selnenex.spark.features.membership.billinghistory.billinglist.MembershipBillingHistoryFragment
import lt.selnenex.spark.login.ApiGraph
import membership.billing.MembershipBillingHistoryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * B6 (details): in the app, Gus picks a payment in his billing history; its details open, a
 * personal invoice opens the entry's invoice in the document viewer (X2), and a company chosen on
 * the company search (C6) opens it with `?companyId=`.
 */
@RunWith(RobolectricTestRunner::class)
class BillingDetailsTest {

    private val api = ApiGraph()

    @After
    fun tearDown() = api.stop()

    /** Runs the main looper with its clock (the screens wait before loading) until done() holds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun chosenPaymentOpensItsPersonalOrCompanyInvoice() {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        runBlocking { app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials("gus@spark.test", "Member1!").session) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = { activity.rootNavHost.childFragmentManager.primaryNavigationFragment as Fragment }
        val nav = activity.mainNavController
        nav.navigate(R.id.membershipBillingHistoryFragment)
        await { screen() is MembershipBillingHistoryFragment }
        val history = ViewModelProvider(screen())[MembershipBillingHistoryViewModel::class.java]
        await { history.uiState.value.billingItems.isNotEmpty() }
        // Handed over with an invoice the stand-in lacks: the viewer then shows its error instead of
        // running the platform's PDF renderer, which does not run under Robolectric.
        val entry = history.uiState.value.billingItems.first().let { it.copy(billing = it.billing.copy(invoiceUrl = it.billing.invoiceUrl.replace(Regex("G\\d+"), "nope"))) }
        history.selectItem(entry)
        await { screen() is MembershipBillingDetailsFragment }

        val details = screen()
        ViewModelProvider(details)[BillingDetailsViewModel::class.java].selectInvoiceType(InvoiceType.Personal)
        await { nav.currentDestination?.id == R.id.viewDocumentFragment }
        assertEquals(entry.billing.invoiceUrl, nav.currentBackStackEntry!!.arguments!!.getString("url"))

        nav.popBackStack()
        await { screen() === details }
        details.parentFragmentManager.setFragmentResult("companyInvoiceRequest", bundleOf("companyId" to "7"))
        await { nav.currentDestination?.id == R.id.viewDocumentFragment }
        assertEquals(entry.billing.invoiceUrl + "?companyId=7", nav.currentBackStackEntry!!.arguments!!.getString("url"))
    }
}
