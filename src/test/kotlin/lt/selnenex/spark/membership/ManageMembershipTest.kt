package lt.selnenex.spark.membership

import android.view.View
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.manage.ManageMembershipFragment
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragment
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragmentArgs
import lt.selnenex.spark.features.membership.payment.PaymentMode
import lt.selnenex.spark.features.menu.main.presentation.MenuFragment
import lt.selnenex.spark.payment.BillingHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A Gold member (whose side menu opens with its rows) opens My membership from a mymembership&show=gold link (his plan's price shows)
 * and manages it: Gold shows with its monthly billing and valid-to date; the buttons open the billing history and the
 * billing change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class ManageMembershipTest {

    private val app = BillingHost("gus@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun manage() = app.screen<ManageMembershipFragment>()

    @Test
    fun goldPlanIsShownAndLeadsToHistoryAndBillingChange() {
        // His side menu opens with its rows (his plan's colours read as the server serves them).
        app.settle { app.activity.findViewById<View>(R.id.menuButton) != null }
        app.activity.findViewById<View>(R.id.menuButton).performClick()
        app.settle { (app.screen<MenuFragment>()?.view?.allViews?.filterIsInstance<RecyclerView>()?.firstOrNull()?.adapter?.itemCount ?: 0) > 0 }
        app.nav.popBackStack()
        app.open("https://spark.example/deeplink/open?screen=mymembership&show=gold")
        val myMembership = { app.screen<MyMembershipFragment>() }
        app.await(myMembership) { app.shown(myMembership()).any { "29,99" in it } }
        app.tap(myMembership, app.string(R.string.membership_manage))
        app.await(::manage) { "Gold" in app.shown(manage()) }
        val shown = app.shown(manage())
        assertTrue(shown.toString(), shown.contains(app.string(R.string.button_membership_monthly_plan)) && shown.any { "2030" in it })

        app.tap(::manage, app.string(R.string.membership_view_billing))
        app.settle { app.nav.currentDestination?.id == R.id.membershipBillingHistoryFragment }
        app.nav.popBackStack()
        app.tap(::manage, app.string(R.string.membership_change_plan))
        app.settle { app.screen<MembershipPaymentBottomSheetFragment>() != null }
        val mode = MembershipPaymentBottomSheetFragmentArgs.fromBundle(app.screen<MembershipPaymentBottomSheetFragment>()!!.requireArguments()).paymentMode
        assertTrue(mode.toString(), mode is PaymentMode.ChangeBilling)
    }
}
