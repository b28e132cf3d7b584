package lt.selnenex.spark.account

import lt.selnenex.spark.R
import lt.selnenex.spark.features.language.presentation.LanguageFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Language (from the menu): the second language relabels the app, leaves, is kept on the server, and the next calls send Language: lt. */
@RunWith(RobolectricTestRunner::class)
class AppLanguageTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun secondLanguageIsSaved() {
        host.openMenu()
        host.tapMenu(MenuItemType.Language)
        val screen = host.awaitScreen<LanguageFragment>()
        host.settleUntil { host.listRows(screen).size == 2 }

        host.listRows(screen)[1].performClick()
        host.awaitScreen<MenuFragment>()
        host.settleUntil { host.activity.resources.configuration.locales[0].language == "lt" }
        host.settleUntil { host.menuRows().toMap()[MenuItemType.Language].orEmpty().contains(host.string(R.string.language_lithuanian)) }
        // The server keeps the new language, and the next calls carry it.
        host.settleUntil { host.user()!!.get("language")?.asString == "lt" && host.user()!!.get("languageHeader")?.asString == "lt" }
        // The menu reads in Lithuanian, and in English again once English is chosen.
        host.settleUntil { host.menuRows().toMap()[MenuItemType.MyAccount].orEmpty().contains("Mano paskyra") }
        host.tapMenu(MenuItemType.Language)
        host.listRows(host.awaitScreen<LanguageFragment>())[0].performClick()
        host.awaitScreen<MenuFragment>()
        host.settleUntil { host.menuRows().toMap()[MenuItemType.MyAccount].orEmpty().contains("My account") }
    }
}
