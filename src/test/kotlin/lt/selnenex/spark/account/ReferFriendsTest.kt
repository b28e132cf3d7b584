/*
 * Two tests of the refer-friends screen. The first opens it from the menu, waits for the referrer
 * display to load, taps its button and reads the chooser's inner intent text, which must hold the
 * user's code and end with the invite sentence and link. The second sets both coupon amounts to 0
 * in the server state, opens the referrals link and expects the screen to be reached and then left
 * for the map.
 */
package lt.selnenex.spark.account

import android.content.Intent
import androidx.core.content.IntentCompat
import lt.selnenex.spark.R
import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorFragment
import lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorViewModel
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Refer friends (from the menu): Share sends the user's code, the friend's amount and the invite link; with both amounts 0 the screen closes. */
@RunWith(RobolectricTestRunner::class)
class ReferFriendsTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun shareCarriesCodeAndAmount() {
        host.openMenu()
        host.tapMenu(MenuItemType.ElvoTor)
        val screen = host.awaitScreen<ElvoTorFragment>()
        val viewModel = ViewModelProvider(screen)[ElvoTorViewModel::class.java]
        // Both conditions are needed: the display text is filled in and no request is still
        // running, so Share uses loaded data.
        host.settleUntil { viewModel.currentValue!!.referrerDisplay.isNotEmpty() && !viewModel.currentValue!!.inProgress }

        host.button(screen.requireView())!!.performClick()
        var chooser: Intent? = null
        // nextStartedActivity is used up when read, so the also block keeps the first intent seen
        // while polling.
        host.settleUntil { shadowOf(host.activity).nextStartedActivity?.also { chooser = it } != null }
        // The shared text is the inner intent's EXTRA_TEXT, not the chooser's own.
        val text = IntentCompat.getParcelableExtra(chooser!!, Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link is the invite link the app opens (deeplink/invite/<code>).
        assertTrue(text, text.contains("ONA5") && text.endsWith("Get 5 € with this link: https://spark.example/deeplink/invite/ONA5"))
    }

    @Test
    fun noProgrammeClosesTheScreen() {
        // Edits the server's referral programme in place, setting both amounts to 0.0.
        val program = host.server.state().getAsJsonObject("referralProgram")
        program.addProperty("referrerCouponAmount", 0.0)
        program.addProperty("referredCouponAmount", 0.0)
        // The menu hides the row then; a referrals link still opens the screen.
        host.settleUntil { host.activity.mainNavController.currentDestination?.id == R.id.mapFragment }
        val visited = mutableListOf<Int>()
        // Collects every destination id in the order they are reached.
        host.activity.mainNavController.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        host.openLink("referrals")
        // The last two destinations must be the referral screen and then the map: it opened and
        // then closed itself.
        host.settleUntil { visited.takeLast(2) == listOf(R.id.referredCodeFragment, R.id.mapFragment) }
    }
}
