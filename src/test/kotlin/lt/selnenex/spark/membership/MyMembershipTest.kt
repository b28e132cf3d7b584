package lt.selnenex.spark.membership

import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.payment.BillingHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A Free member opens My membership from a mymembership link and sees Gold and Flex with
 * their prices; Flex has no terms and shows the no-terms dialog, Gold's terms open in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class MyMembershipTest {

    private val app = BillingHost("mia@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun screen() = app.screen<MyMembershipFragment>()

    @Test
    fun freeMemberSeesPlansAndTheirTerms() {
        app.open("https://spark.example/deeplink/open?screen=mymembership")
        app.await(::screen) { "Flex" in app.shown(screen()) }
        val shown = app.shown(screen())
        val prices = listOf(
            app.string(R.string.nuvei_membership_get_membership_price_monthly, "29,99€"),
            app.string(R.string.nuvei_membership_get_membership_price_weekly, "4,99€"),
        )
        assertTrue(shown.toString(), shown.containsAll(listOf("Gold", "Flex") + prices))

        app.tapTerms(2)
        app.settle { app.nav.currentDestination?.id == R.id.webViewDialogFragment }
        assertEquals(app.server.baseUrl() + "pages/gold-terms", app.nav.currentBackStackEntry!!.arguments!!.getString("url"))

        app.nav.popBackStack()
        app.tapTerms(3)
        app.await(::screen) { app.string(R.string.no_membership_info_message) in app.dialogShown() }
    }
}
