package lt.selnenex.spark.messages

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.webkit.MessageWebView
import java.util.Date
import lt.selnenex.spark.R
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.menu.main.presentation.MenuFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation.MessagesFragment
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewFragment
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment
import lt.selnenex.spark.start.StartHost
import menu.item.MenuItem2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The message inbox from the app's start: signed in, My account → messages lists the Airship stand-in's seeded
 * "Welcome" (today, unread) and "Invoice ready" (yesterday, read); opening "Welcome" shows it and
 * clears the menu's unread dot; back in selection mode only clears it; deleting "Invoice ready"
 * leaves one; a message-center push opens its message over the map.
 */
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    @Test
    fun listOpenDeleteFromMyAccount() {
        val host = AccountHost()
        val inbox = MessageCenter.shared().inbox
        host.openMenu()
        host.settleUntil { accountDot(host) == true }

        host.tapMenu(MenuItemType.MyAccount)
        host.tap(host.string(R.string.inbox_my_messages))
        val rows = { laidOut(host.screen() as? MessagesFragment).let { host.shown(it).map { t -> t.first } } - host.string(R.string.inbox_my_messages) }
        host.settleUntil { "Invoice ready" in rows() }
        assertEquals(listOf("Welcome", "Today", "Invoice ready", "Yesterday"), rows())

        host.tap("Welcome")
        // The page never finishes loading under Robolectric, so the loading bar animates without end
        // (AccountHost's settling would never return): wait with StartHost's, then finish the page.
        val web = { (host.screen() as? MessageViewFragment)?.view?.let { webView(it) } }
        StartHost.settle { web()?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = shadowOf(web()!!)
        assertEquals("https://spark.example/m/welcome", page.lastLoadedUrl)
        page.webViewClient.onPageFinished(web(), page.lastLoadedUrl)
        host.settleUntil { host.shown().any { it.first == "Welcome" } }

        // Back in selection mode leaves the mode (the delete icon goes) and stays on the list.
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { "Invoice ready" in rows() }
        longPress(host, "Invoice ready")
        host.settleUntil { icons(host).size == 2 }
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { icons(host).size == 1 }
        assertEquals(listOf("Welcome", "Today", "Invoice ready", "Yesterday"), rows())

        longPress(host, "Invoice ready")
        host.settleUntil { icons(host).size == 2 }
        icons(host).maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        host.settleUntil { rows() == listOf("Welcome", "Today") }
        assertEquals(listOf("m-welcome"), inbox.messages.map { it.messageId })

        host.activity.onBackPressedDispatcher.onBackPressed()
        host.awaitScreen<MyAccountFragment>()
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { accountDot(host) == false }
    }

    /** A message-center push opened: Airship asks the app to show the message, which opens over the map. */
    @Test
    fun pushOpensTheMessageOverTheMap() {
        val host = StartHost()
        MessageCenter.shared().inbox.addMessage(Message("m-welcome", "Welcome", Date(), "about:blank"))
        val activity = host.launch().get()
        host.settleUntil { activity.mainNavController.currentDestination?.id == R.id.mapFragment }
        MessageCenter.shared().showMessageCenter("m-welcome")
        host.settleUntil { activity.mainNavController.currentDestination?.id == R.id.messageViewFragment }
        assertEquals(R.id.mapFragment, activity.mainNavController.previousBackStackEntry?.destination?.id)
    }

    /** Whether the menu's My account row (the item its list shows) has the unread dot (null: no row yet). */
    private fun accountDot(host: AccountHost): Boolean? {
        val list = (host.screen() as? MenuFragment)?.view?.let { recyclerView(it) } ?: return null
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as? ListAdapter<MenuItem2, RecyclerView.ViewHolder>)?.currentList.orEmpty()
        return (items.firstOrNull { it.menuItemType == MenuItemType.MyAccount } as? MenuItem2.SubTitleItem)?.showNotificationDot
    }

    /** The fragment, its Compose view laid out first (a lazy list shows no rows before that). */
    private fun laidOut(fragment: MessagesFragment?): MessagesFragment? =
        fragment?.also { f -> f.view?.let { composeRoot(it) }?.measureAndLayoutForTest() }

    private fun longPress(host: AccountHost, text: String) {
        val node = host.shown().first { it.first == text }.second
        generateSequence(node) { it.parent }.first { SemanticsActions.OnLongClick in it.config }.config[SemanticsActions.OnLongClick].action!!.invoke()
    }

    /** The screen's tappable icons (clickable nodes without text): back, and delete in selection mode. */
    private fun icons(host: AccountHost): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val root = host.screen()?.view?.let { composeRoot(it) } ?: return emptyList()
        root.measureAndLayoutForTest() // bounds are set by layout only
        return all(root.semanticsOwner.rootSemanticsNode)
            .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
    }

    private fun recyclerView(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recyclerView(g.getChildAt(it)) } }

    private fun webView(view: View): MessageWebView? =
        view as? MessageWebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
