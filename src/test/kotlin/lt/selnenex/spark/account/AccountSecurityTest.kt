package lt.selnenex.spark.account

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import security.account.AccountSecurityMfaAction
import security.account.AccountSecurityPasswordAction
import security.account.AccountSecurityViewModel

/** A4: with MFA on the confirmed number is shown; the rows lead to phone confirmation and password change. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun rowsFollowTheProfile() {
        graph.user()!!.getAsJsonObject("profile").getAsJsonObject("settings").addProperty("mfaEnabled", true)
        runBlocking { graph.profiles.loadProfile() }
        val viewModel = AccountSecurityViewModel(graph.profiles)
        graph.awaitUntil { viewModel.stateFlow.value.phoneNumber.isNotEmpty() }
        assertTrue(viewModel.stateFlow.value.mfaEnabled)
        assertEquals("+37061234567", viewModel.stateFlow.value.phoneNumber)

        viewModel.requestMfaChange()
        assertEquals(AccountSecurityMfaAction, viewModel.stateFlow.value.action)
        viewModel.clearAction()
        viewModel.requestPasswordChange()
        assertEquals(AccountSecurityPasswordAction, viewModel.stateFlow.value.action)
    }
}
