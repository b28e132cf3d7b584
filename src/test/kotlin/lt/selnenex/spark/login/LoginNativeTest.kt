package lt.selnenex.spark.login

import android.text.SpannableStringBuilder
import app.items.ListItemModel
import app.login.LoginUseCase
import app.login.SendLoginCodeUseCase
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeAction
import lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * L2 through the e-mail login screen's view model against the API stand-in: nothing is sent while
 * the password is empty, a wrong password shows the error notification, the reminder is confirmed,
 * and the seeded user's login leads to the map.
 */
@RunWith(RobolectricTestRunner::class)
class LoginNativeTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun passwordLoginAndReminder() {
        val viewModel = LoginNativeViewModel(
            LoginUseCase(Dispatchers.IO, graph.analytics, graph.resources, graph.auth, graph.settings, graph.profiles),
            SendLoginCodeUseCase(Dispatchers.IO, graph.analytics, graph.resources, graph.auth), graph.analytics,
        )
        val actions = mutableListOf<LoginNativeAction>()
        viewModel.eventFlow.observeForever { actions += it }
        fun awaitAction() = graph.awaitUntil { viewModel.currentValue?.inProgress == false && actions.isNotEmpty() }.let { actions.removeAt(0) }

        viewModel.onEmailChanged(SpannableStringBuilder("ana@spark.test"))
        viewModel.onLoginClicked()
        assertTrue(actions.isEmpty() && viewModel.currentValue?.inProgress != true)

        viewModel.onPasswordChanged(SpannableStringBuilder("wrong"))
        viewModel.onLoginClicked()
        assertEquals(LoginNativeAction.ShowErrorNotification(ListItemModel.ProfileItem), awaitAction())

        viewModel.onRemindPasswordClicked()
        assertEquals(LoginNativeAction.ShowErrorNotification(ListItemModel.ConfirmedItem), awaitAction())
        assertEquals(1, graph.server.state().getAsJsonArray("mailOutbox").size())

        viewModel.onPasswordChanged(SpannableStringBuilder("Secret1!"))
        viewModel.onLoginClicked()
        assertEquals(LoginNativeAction.MainNavigationAction, awaitAction())
        assertTrue(graph.settings.isLoggedIn())
    }
}
