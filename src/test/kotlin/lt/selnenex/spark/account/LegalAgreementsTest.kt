/*
 * Opens the legal screen from My account, waits for exactly two rows and checks their first texts
 * in order. Tapping the second row must navigate to a destination whose "url" argument is that
 * agreement's page address.
 */
package lt.selnenex.spark.account

import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Terms and conditions (from My account): the two agreements of Ona's country are listed; tapping one opens its page. */
@RunWith(RobolectricTestRunner::class)
class LegalAgreementsTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun countryAgreementsOpenTheirPages() {
        host.openMyAccount()
        host.tap(host.string(R.string.terms_and_conditions))
        val screen = host.awaitScreen<LegalFragment>()
        // Rows are rebuilt from the adapter on each poll, so the count follows the loaded
        // agreements.
        host.settleUntil { host.listRows(screen).size == 2 }
        assertEquals(listOf("Terms of use", "Privacy policy"), host.listRows(screen).map { host.viewTexts(it).first() })

        host.listRows(screen)[1].performClick()
        val nav = host.activity.mainNavController
        // Polls until the top back stack entry carries a url argument; until then the top entry is
        // not the page.
        host.settleUntil { nav.currentBackStackEntry?.arguments?.getString("url") != null }
        assertEquals("https://chargehub.example/lt/privacy", nav.currentBackStackEntry!!.arguments!!.getString("url"))
    }
}
