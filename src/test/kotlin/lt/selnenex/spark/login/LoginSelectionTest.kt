package lt.selnenex.spark.login

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.binding2.LoginSelectionBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.start.StartHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * L1: the sign-in link opens the landing (LoginSelectionFragment, injected by the app's component);
 * its choices lead to e-mail login, sign-up and Google sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSelectionTest {

    private val host = StartHost()

    @After
    fun tearDown() = host.server.stop()

    @Test
    fun signInLinkOpensTheLandingWhoseChoicesLeadOn() {
        val activity = host.launch("https://spark.example/deeplink/open?screen=signin").get()
        val nav = activity.mainNavController
        fun tap(choice: (LoginSelectionBinding) -> View, destination: Int) {
            host.settleUntil { nav.currentDestination?.id == R.id.loginFragment && landing(activity) != null }
            choice(landing(activity)!!).performClick()
            host.settleUntil { nav.currentDestination?.id == destination }
        }

        tap({ it.tertiaryButton }, R.id.loginNativeFragment)
        nav.popBackStack()
        tap({ (it.root as android.view.ViewGroup).children.filterIsInstance<TextView>().first() }, R.id.signupFragment)
        nav.popBackStack()
        tap({ it.primaryButton }, R.id.loginFragment)
        assertEquals(41, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    /** The landing's binding, once the main host shows it. */
    private fun landing(activity: MainActivity): LoginSelectionBinding? =
        activity.rootNavHost.childFragmentManager.primaryNavigationFragment?.view
            ?.takeIf { it.isAttachedToWindow }?.let { DataBindingUtil.getBinding(it) }
}
