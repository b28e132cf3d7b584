/*
 * Covers two cases. The signed-in case uses a default AccountHost. The signed-out case launches
 * StartHost and wraps its controller and server with AccountHost.of. menuRows() yields pairs of
 * row type and text, and toMap keys them by type for lookup. Each test stops its host or server on
 * its last line, so a failing assertion skips that stop.
 */
package lt.selnenex.spark.menu

import lt.selnenex.spark.R
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.function.help.HelpFragment
import lt.selnenex.spark.start.StartHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signed in as Ona, the menu opened from the map shows "Ona P", 120 points, vouchers "25 €",
 * Help and Language, and Help opens its screen; signed out, it offers Log in instead.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTest {

    @Test
    fun menuShowsTheUserAndOpensScreens() {
        val host = AccountHost()
        host.openMenu()
        // The vouchers row fills in after the menu opens, so the test waits for its amount before
        // taking a snapshot.
        host.settleUntil { host.menuRows().toMap()[MenuItemType.CyleZo].orEmpty().contains("25 €") }
        val rows = host.menuRows().toMap()
        // First and last are read from the list itself, because the check is about position.
        assertEquals(MenuItemType.Map, host.menuRows().first().first)
        assertTrue(rows.toString(), rows[MenuItemType.MyAccount]!!.contains("Ona P"))
        assertTrue(rows.toString(), rows[MenuItemType.EgoPoints]!!.contains("120"))
        assertTrue(rows.toString(), rows[MenuItemType.Help]!!.contains("Help"))
        assertEquals(MenuItemType.Language, host.menuRows().last().first)

        host.tapMenu(MenuItemType.Help)
        host.awaitScreen<HelpFragment>()
        host.stop()
    }

    @Test
    fun signedOutMenuOffersLogIn() {
        val start = StartHost()
        val controller = start.launch()
        val activity = controller.get()
        val host = AccountHost.of(controller, start.server)
        host.openMenu()
        // Both the fragment's view and the Login row must exist before the rows are read.
        host.settleUntil { (host.screen() as? MenuFragment)?.view != null && host.menuRows().any { it.first == MenuItemType.Login } }
        // A signed-out menu has no My account row.
        assertFalse(host.menuRows().any { it.first == MenuItemType.MyAccount })

        host.tapMenu(MenuItemType.Login)
        host.awaitScreen<LoginSelectionFragment>()
        // Only the server is stopped here.
        start.server.stop()
    }
}
