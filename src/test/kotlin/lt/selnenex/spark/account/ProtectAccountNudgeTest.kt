package lt.selnenex.spark.account

import lt.selnenex.spark.R
import lt.selnenex.spark.features.daldelor.DaldeLorFragment
import lt.selnenex.spark.features.daldelor.DaldeLorFragmentArgs
import lt.selnenex.spark.features.daldelor.SecondNudge
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A7: Dora (grace period "Second") gets the nudge over the map as AppNavigator.navigateToDaldeLor
 * opens it; it shows her deadline, and Continue leads to the phone confirmation (A6).
 */
@RunWith(RobolectricTestRunner::class)
class ProtectAccountNudgeTest {

    private val host = AccountHost("dora@spark.test", "Secret4!")

    @After
    fun tearDown() = host.stop()

    @Test
    fun nudgeShowsDeadlineAndContinueOpensPhoneConfirmation() {
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.mapFragment }
        val nudge = SecondNudge(1893456000L * 1000)
        host.activity.mainNavController.navigate(R.id.main_protect_account, DaldeLorFragmentArgs(nudge).toBundle())
        host.awaitScreen<DaldeLorFragment>()
        host.settleUntil { host.shown().any { it.first == host.string(R.string.daldelor_deadline, nudge.formatEndDate()) } }

        host.tap(host.string(R.string.daldelor_continue))
        host.awaitScreen<PhoneConfirmationFragment>()
    }
}
