/*
 * Walks from Change plan to the downgrade comparison, then to the payment sheet. It then checks
 * the stored profile and My membership. The downgrade counts as done when user 1006's
 * userMembershipPlan.nextPlan is no longer JSON null, so the check rests on server state rather
 * than on the sheet's text. A mymembership deep link then reopens My membership to read the next
 * plan it names. sheet() and downgrade() look their fragments up again on every call.
 */
package lt.selnenex.spark.membership

import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.changemembership.ChangeMembershipFragment
import lt.selnenex.spark.features.membership.manage.ManageMembershipFragment
import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragment
import lt.selnenex.spark.features.membership.solrato.DowngradeMembershipFragment
import lt.selnenex.spark.payment.BillingHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A Gold member choosing Free on Change plan sees Gold with its price and benefits against
 * Free; Continue confirms it on the payment sheet, and My membership then names Free as the next plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class DowngradeMembershipTest {

    private val app = BillingHost("gus@spark.test")

    @After
    fun tearDown() = app.stop()

    private fun downgrade() = app.screen<DowngradeMembershipFragment>()

    private fun sheet() = app.screen<MembershipPaymentBottomSheetFragment>()

    @Test
    fun goldIsComparedWithFreeAndDowngraded() {
        app.openManageMembership()
        app.tap({ app.screen<ManageMembershipFragment>() }, app.string(R.string.membership_change_membership))
        // This taps the get-membership button that follows the "Free" label, so it picks Free's
        // card over the other plans'.
        app.tapAfter({ app.screen<ChangeMembershipFragment>() }, "Free", app.string(R.string.nuvei_membership_get_membership_cta))
        // Waiting for Free's plan label ensures the comparison has loaded before its text is read.
        app.await(::downgrade) { app.string(R.string.membership_plan_label, "Free") in app.shown(downgrade()) }
        val shown = app.shown(downgrade())
        assertTrue(shown.toString(), shown.containsAll(listOf(app.string(R.string.my_membership_current_plan_label, "Gold"), "Exclusive cars", "300 free minutes a month")))
        // The price is matched as a substring, so any currency sign or wording around the number
        // still passes.
        assertTrue(shown.toString(), shown.any { "29,99" in it })

        app.tap(::downgrade, app.string(R.string.continue_button_text))
        app.settle { sheet() != null }
        // The server is polled while the sheet stays open, until nextPlan holds a value.
        app.await(::sheet) { !app.profile("1006").getAsJsonObject("userMembershipPlan").get("nextPlan").isJsonNull }

        app.open("https://spark.example/deeplink/open?screen=mymembership&show=gold")
        // The suffix ", then Free" matches the plan line that names the plan following Gold.
        app.await({ app.screen<MyMembershipFragment>() }) { app.shown(app.screen<MyMembershipFragment>()).any { it.endsWith(", then Free") } }
    }
}
