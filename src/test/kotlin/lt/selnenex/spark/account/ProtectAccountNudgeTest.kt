package lt.selnenex.spark.account

import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.features.daldelor.DaldeLorFragment
import lt.selnenex.spark.features.daldelor.SecondNudge
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Nora (grace period "Second") gets the nudge by itself over the map when the app starts, and
 * it is marked shown so it opens once; it shows her deadline, and Continue leads to the phone
 * confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class ProtectAccountNudgeTest {

    private val host = AccountHost("nora@spark.test", "Secret4!")

    @After
    fun tearDown() = host.stop()

    @Test
    fun nudgeOpensAtStartWithDeadlineAndContinueOpensPhoneConfirmation() {
        host.awaitScreen<DaldeLorFragment>()
        assertTrue((host.activity.application as SparkApp).appSettingsRepository.isDaldeLorShown())
        val nudge = SecondNudge(1893456000L * 1000)
        host.settleUntil { host.shown().any { it.first == host.string(R.string.daldelor_deadline, nudge.formatEndDate()) } }

        host.tap(host.string(R.string.daldelor_continue))
        host.awaitScreen<PhoneConfirmationFragment>()
    }
}
