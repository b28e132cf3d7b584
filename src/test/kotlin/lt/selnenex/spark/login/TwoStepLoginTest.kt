package lt.selnenex.spark.login

import androidx.lifecycle.SavedStateHandle
import app.identity.IdentityConfirmationUseCase
import app.identity.confirm.IdentityConfirmRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationEffect
import lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel
import lt.selnenex.spark.features.login.smscodeverification.presentation.LoginSmsCodeVerificationFragment
import lt.selnenex.spark.features.login.smscodeverification.presentation.LoginSmsCodeVerificationFragmentArgs
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.LoginIdentityRequiredApiError
import mapper.ConfirmIdentityResponseMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * L3: a two-step user's password login asks for identity confirmation with masked contacts; the
 * confirmation screen's view model has the SMS sent; on the app's SMS code screen a wrong code
 * shows the error dialog, the code from the SMS logs in and opens the map.
 */
@RunWith(RobolectricTestRunner::class)
class TwoStepLoginTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun identityConfirmedBySmsCode() {
        val required = runCatching { runBlocking { graph.auth.loginWithCredentials("ben@spark.test", "Secret2!") } }.exceptionOrNull()
        val error = (required as ServerErrorException).apiError as LoginIdentityRequiredApiError
        assertEquals("b**@spark.test", error.email)
        assertEquals("+370******22", error.phoneNumber)

        val useCase = IdentityConfirmationUseCase(Dispatchers.IO, graph.analytics, graph.resources,
            IdentityConfirmRepository(graph.api, ConfirmIdentityResponseMapper()))
        val args = SavedStateHandle(mapOf("token" to error.token, "maskedPhoneNumber" to error.phoneNumber, "maskedEmail" to error.email))
        val viewModel = LoginIdentityConfirmationViewModel(useCase, graph.resources, args)
        val effects = mutableListOf<LoginIdentityConfirmationEffect>()
        viewModel.eventFlow.observeForever { effects += it }
        viewModel.requestSmsCode()
        graph.awaitUntil { effects.isNotEmpty() }
        assertEquals(LoginIdentityConfirmationEffect.OpenSmsCodeVerification(error.token, 120), effects.single())

        val intent = graph.app.packageManager.getLaunchIntentForPackage(graph.app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val nav = activity.mainNavController
        graph.awaitUntil { nav.currentDestination != null }
        nav.navigate(R.id.loginSmsCodeVerificationFragment, LoginSmsCodeVerificationFragmentArgs(120, error.token).toBundle())
        graph.awaitUntil { screen(activity)?.view != null }
        val screen = screen(activity)!!

        screen.viewModel.onCodeEntered("000000")
        screen.viewModel.onSubmit()
        graph.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(!graph.settings.isLoggedIn())
        ShadowDialog.getLatestDialog().dismiss()

        screen.viewModel.onSmsReceived(graph.server.state().getAsJsonArray("smsOutbox").last().asJsonObject.get("text").asString)
        graph.awaitUntil { nav.currentDestination?.id == R.id.mapFragment }
        assertTrue(graph.settings.isLoggedIn())
    }

    private fun screen(activity: MainActivity) =
        activity.rootNavHost.childFragmentManager.primaryNavigationFragment as? LoginSmsCodeVerificationFragment
}
