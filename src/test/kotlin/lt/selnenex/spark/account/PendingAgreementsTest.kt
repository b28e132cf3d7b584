package lt.selnenex.spark.account

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.features.briretix.PendingAgreementSource
import lt.selnenex.spark.features.briretix.PendingAgreementsFragment
import lt.selnenex.spark.features.briretix.PendingAgreementsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A11: Dora's two updated terms, opened over the map as AppNavigator.navigateToPendingAgreements
 * opens them; with one ticked Approve stays off; with both ticked Approve accepts them on the
 * server and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class PendingAgreementsTest {

    private val host = AccountHost("dora@spark.test", "Secret4!")

    @After
    fun tearDown() = host.stop()

    @Test
    fun allTermsMustBeTickedToApprove() {
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.mapFragment }
        host.activity.mainNavController.navigate(R.id.fragmentPendingAgreements, bundleOf("pendingAgreementSource" to PendingAgreementSource.AppStart))
        val viewModel = ViewModelProvider(host.awaitScreen<PendingAgreementsFragment>())[PendingAgreementsViewModel::class.java]
        host.settleUntil { viewModel.state.value.pendingAgreements.size == 2 }
        assertTrue(host.shown().any { it.first == "Terms of use" })

        viewModel.toggleItem(viewModel.state.value.pendingAgreements[0])
        assertFalse(viewModel.state.value.areAllChecked)
        viewModel.toggleItem(viewModel.state.value.pendingAgreements[1])
        assertTrue(viewModel.state.value.areAllChecked)

        viewModel.confirmAgreements()
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.mapFragment }
        assertEquals(0, host.user("1010")!!.getAsJsonArray("pendingAgreements").size())
    }
}
