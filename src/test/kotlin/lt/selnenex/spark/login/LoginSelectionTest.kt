/*
 * Drives the sign-in deep link's landing through a LoginHost. It first checks that the four
 * choices are laid out apart and that the toolbar icon shows, then taps each choice in turn.
 * E-mail and sign-up open in-app destinations, so each is popped off the back stack to get back to
 * the landing before the next tap. Google and Facebook instead start activities for a result,
 * which are read from Robolectric's shadow of the activity.
 */
package lt.selnenex.spark.login

import androidx.navigation.fragment.findNavController
import com.facebook.FacebookActivity
import lt.selnenex.spark.R
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in link opens the landing (LoginSelectionFragment, injected by the app's component), whose back icon shows on its bar and whose choices are laid out apart;
 * its choices lead to e-mail login, sign-up, Google sign-in and Facebook login.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginSelectionTest {

    private val host = LoginHost("https://spark.example/deeplink/open?screen=signin")

    @After
    fun tearDown() = host.stop()

    @Test
    fun signInLinkOpensTheLandingWhoseChoicesLeadOn() {
        // Waits for the landing before every tap, since the pop back from the previous choice may
        // still be settling.
        fun tap(choice: Int) {
            host.awaitScreen<LoginSelectionFragment>()
            host.tap(host.activity.getString(choice))
        }

        val choices = listOf(R.string.login_selection_email, R.string.login_selection_google, R.string.login_selection_facebook, R.string.login_selection_sign_up)
        host.settleUntil { host.apart(*choices.map { host.activity.getString(it) }.toTypedArray()) }
        assertTrue(host.toolbarIconShows())
        tap(R.string.login_selection_email)
        host.settleUntil { host.destination() == R.id.loginNativeFragment }
        // Pops back so that the next choice is tapped on the landing again.
        host.screen()!!.findNavController().popBackStack()
        tap(R.string.login_selection_sign_up)
        host.settleUntil { host.destination() == R.id.signupFragment }
        host.screen()!!.findNavController().popBackStack()
        tap(R.string.login_selection_google)
        assertEquals(41, shadowOf(host.activity).nextStartedActivityForResult.requestCode)
        tap(R.string.login_selection_facebook)
        assertEquals(FacebookActivity::class.java.name, shadowOf(host.activity).nextStartedActivityForResult.intent.component?.className)
    }
}
