/*
 * Drives the app through BillingHost from Manage membership into the billing history, then into
 * one entry's details and its personal invoice link. Each step waits with await or settle on a
 * condition rather than a fixed delay. history() looks the fragment up again on every call,
 * because it may not exist yet when a step starts. Each test instance gets a fresh BillingHost,
 * which tearDown stops after the test.
 */
package lt.selnenex.spark.membership

import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.billinghistory.billingdetails.MembershipBillingDetailsFragment
import lt.selnenex.spark.features.membership.billinghistory.billinglist.MembershipBillingHistoryFragment
import lt.selnenex.spark.features.membership.manage.ManageMembershipFragment
import lt.selnenex.spark.payment.BillingHost
import membership.billing.MembershipBillingHistoryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A Gold member with 25 membership payments opens the billing history from Manage membership:
 * 20 come first, the rest when the list's end is reached; an entry's personal invoice opens in the
 * document viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class BillingHistoryTest {

    private val app = BillingHost("gus@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun history() = app.screen<MembershipBillingHistoryFragment>()

    @Test
    fun historyPagesAndAnEntryOpensItsInvoice() {
        app.openManageMembership()
        app.tap({ app.screen<ManageMembershipFragment>() }, app.string(R.string.membership_view_billing))
        app.await(::history) { "29,99 €" in app.shown(history()) }
        // ViewModelProvider scoped to the fragment returns the instance the screen already uses,
        // so entries.value follows its updates, including the second page.
        val entries = ViewModelProvider(history()!!)[MembershipBillingHistoryViewModel::class.java].uiState
        // Only the first page is loaded at this point.
        assertEquals(20, entries.value.billingItems.size)
        // Scrolled to the list's end, the next page follows.
        app.settle { app.scrollDown(::history); entries.value.billingItems.size == 25 }

        // Tapping the price text opens that entry's details screen.
        app.tap(::history, "29,99 €")
        app.settle { app.screen<MembershipBillingDetailsFragment>()?.isResumed == true }
        app.tap({ app.screen<MembershipBillingDetailsFragment>() }, app.string(R.string.billing_details_invoice_personal))
        app.settle { app.nav.currentDestination?.id == R.id.viewDocumentFragment }
        // The url argument of the destination is read, and each !! fails the test if it is
        // missing.
        val url = app.nav.currentBackStackEntry!!.arguments!!.getString("url")!!
        // \Q...\E quotes the base URL so that its dots and slashes match literally. G\d+ needs the
        // invoice id to be G followed by digits. The url is passed as the message so that it shows
        // on failure.
        assertTrue(url, Regex("\\Q${app.server.baseUrl()}\\Eapi/mobile/invoice/G\\d+/download").matches(url))
    }
}
