package lt.selnenex.spark.login

import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationFragment
import lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationFragmentArgs
import lt.selnenex.spark.shared.data.api.model.RegisterRequest
import lt.selnenex.spark.shared.data.api.model.UpdateProfileDataRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * L6 on the app's own screen: a user who has just registered (L5) gets the SMS code screen; a
 * wrong code shows the error dialog, the code from the SMS confirms the phone and leads on to the
 * onboarding step that ixrerex/status gives (the tutorial's fee page for a new user).
 */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {

    private val graph = ApiGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun phoneConfirmedBySmsCode() {
        runBlocking {
            graph.api.register(RegisterRequest("Eve", "Stone", "eve@spark.test", "Passw0rd!", "63333333", "39001010000", false, "LT", 1))
            graph.settings.saveAuthResponse(graph.auth.loginWithCredentials("eve@spark.test", "Passw0rd!").session)
            runCatching { graph.api.updateProfile(UpdateProfileDataRequest(1, "63333333")) } // sends the SMS
        }
        val intent = graph.app.packageManager.getLaunchIntentForPackage(graph.app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val nav = activity.mainNavController
        graph.awaitUntil { nav.currentDestination != null }
        nav.navigate(R.id.registrationSmsCodeVerificationFragment, RegistrationSmsCodeVerificationFragmentArgs(120, 1, "63333333", "370").toBundle())
        graph.awaitUntil { screen(activity)?.view != null }
        val viewModel = screen(activity)!!.viewModel

        viewModel.onCodeEntered("000000")
        viewModel.onSubmit()
        graph.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(R.id.registrationSmsCodeVerificationFragment, nav.currentDestination?.id)
        ShadowDialog.getLatestDialog().dismiss()

        viewModel.onSmsReceived(graph.server.state().getAsJsonArray("smsOutbox").last().asJsonObject.get("text").asString)
        graph.awaitUntil { nav.currentDestination?.id != R.id.registrationSmsCodeVerificationFragment }
        assertEquals(R.id.registrationTutorialFragment, nav.currentDestination?.id)
    }

    private fun screen(activity: MainActivity) =
        activity.rootNavHost.childFragmentManager.primaryNavigationFragment as? RegistrationSmsCodeVerificationFragment
}
