package lt.selnenex.spark.account

import app.changepassword.ChangePasswordEvent
import app.changepassword.ChangePasswordViewModel
import app.changepassword.PasswordChangedEvent
import app.changepassword.ShowValidationNotification
import app.items.ListItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import password.ChangePasswordUseCase

/**
 * A5: a new password that breaks the rules keeps Save off; a wrong old password marks that field;
 * the right one changes the password, and the new one logs in.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun passwordIsChanged() {
        val a = graph.api
        val viewModel = ChangePasswordViewModel(ChangePasswordUseCase(a.analytics, a.resources, Dispatchers.IO, graph.profiles))
        val events = mutableListOf<ChangePasswordEvent>()
        viewModel.eventFlow.observeForever { events += it }

        viewModel.onOldPasswordChanged("Wrong123!")
        viewModel.onNewPasswordChanged("abc")
        assertFalse(viewModel.currentValue!!.canSubmit)
        assertEquals(4, viewModel.currentValue!!.unmetRules.size)

        viewModel.onNewPasswordChanged("New45678!")
        viewModel.submit()
        graph.awaitUntil { viewModel.currentValue!!.inProgress.not() && events.any { it is ShowValidationNotification } }
        assertFalse(viewModel.currentValue!!.oldPasswordFieldState.isValid)
        assertEquals(ShowValidationNotification(ListItemModel.NotifyItem), events.last())

        viewModel.onOldPasswordChanged("Secret123!")
        assertTrue(viewModel.currentValue!!.canSubmit)
        viewModel.submit()
        graph.awaitUntil { events.last() == PasswordChangedEvent }
        runBlocking { a.auth.loginWithCredentials("ona@example.com", "New45678!") }
    }
}
