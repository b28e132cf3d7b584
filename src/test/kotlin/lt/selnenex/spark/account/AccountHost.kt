package lt.selnenex.spark.account

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.click
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.menu.main.presentation.MenuFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment
import lt.selnenex.spark.map.MapHost
import lt.selnenex.spark.start.StartHost
import lt.selnenex.spark.tappable
import lt.selnenex.spark.textFields
import lt.selnenex.spark.texts
import lt.selnenex.spark.typeInto
import lt.selnenex.spark.view.SparkButton
import menu.item.MenuItem2
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.ApiStubServer

/**
 * The app started signed in as a seeded user (MapHost), with the way a user goes from the map
 * through the side menu: the screen on top, the menu's rows, Compose texts and taps, dialogs.
 */
internal class AccountHost private constructor(val controller: ActivityController<MainActivity>, val server: ApiStubServer) {
    private constructor(map: MapHost) : this(map.controller, map.graph.server)
    val activity: MainActivity get() = controller.get()
    constructor(email: String = "ona@example.com", password: String = "Secret123!") : this(MapHost(email, password))

    /** The screen on top of the main graph. */
    fun screen(): Fragment? = activity.rootNavHost.childFragmentManager.primaryNavigationFragment

    /** Runs the main looper with its clock (screens wait before some events) until done() holds. */
    fun settleUntil(done: () -> Boolean) =
        StartHost.settleWithClock(Duration.ofMillis(20), { "on ${screen()}: ${windowTexts().map { it.first }}; requests: ${server.requests().takeLast(8)}" }, done = done)

    inline fun <reified T : Fragment> awaitScreen(): T {
        settleUntil { screen() is T && screen()!!.view != null }
        return screen() as T
    }

    /** Opens the app with a deeplink/open link to that screen, as a link arriving while it runs. */
    fun openLink(screen: String) {
        controller.newIntent(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://spark.example/deeplink/open?screen=$screen")))
    }

    /** Opens the side menu from the map's menu button. */
    fun openMenu(): MenuFragment {
        settleUntil { activity.mainNavController.currentDestination?.id == R.id.mapFragment && activity.findViewById<android.view.View>(R.id.menuButton) != null }
        activity.findViewById<android.view.View>(R.id.menuButton).performClick()
        return awaitScreen()
    }

    /** Opens My account from the side menu. */
    fun openMyAccount(): MyAccountFragment {
        openMenu()
        tapMenu(MenuItemType.MyAccount)
        return awaitScreen()
    }

    private fun menuList(): RecyclerView = firstList(openMenuScreen().requireView())!!

    private fun openMenuScreen(): MenuFragment = screen() as MenuFragment

    /** The menu's rows, each made and bound by the menu's own adapter, with the texts it shows. */
    fun menuRows(): List<Pair<MenuItemType, List<String>>> = rowViews().map { (item, view) -> item.menuItemType to viewTexts(view) }

    private fun rowViews(): List<Pair<MenuItem2, View>> {
        val list = menuList()
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as androidx.recyclerview.widget.ListAdapter<MenuItem2, RecyclerView.ViewHolder>
        return adapter.currentList.indices.map { position ->
            adapter.currentList[position] to adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    /** Taps the menu row of that type. */
    fun tapMenu(type: MenuItemType) {
        settleUntil { (screen() as? MenuFragment)?.view != null && rowViews().any { it.first.menuItemType == type } }
        rowViews().first { it.first.menuItemType == type }.second.performClick()
    }

    /** The rows of the screen's list (the first one, or the one with that id), made and bound by its own adapter. */
    fun listRows(fragment: Fragment, id: Int? = null): List<View> {
        val list = if (id != null) fragment.requireView().findViewById(id) else firstList(fragment.requireView())!!
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    private fun firstList(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstList(g.getChildAt(it)) } }

    /** The screen's first button that has a click listener. */
    fun button(view: View): View? =
        if (view is SparkButton && view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it)) } }

    fun viewTexts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() })

    /** Texts on the Compose view of fragment. */
    fun shown(fragment: Fragment? = screen()): List<Pair<String, SemanticsNode>> =
        fragment?.view?.let { composeRoot(it) }?.let { texts(it.semanticsOwner.rootSemanticsNode) }.orEmpty()

    /** Waits for the text on the screen's Compose view, then taps it (or its clickable parent). */
    fun tap(text: String, fragment: () -> Fragment? = ::screen) {
        settleUntil { shown(fragment()).any { it.first == text } }
        val node = shown(fragment()).first { it.first == text }.second
        click(node)
    }

    /** The shown text view under view that reads text, or null. */
    fun shownView(view: View, text: String): TextView? = if (view is TextView && view.text.toString() == text && view.isShown) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownView(g.getChildAt(it), text) } }

    /** Waits for the text on the screen's views, then taps its clickable view (a row, a button). */
    fun tapView(text: String) {
        settleUntil { screen()?.view?.let { shownView(it, text) } != null }
        generateSequence<View>(shownView(screen()!!.requireView(), text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** The Compose texts of every window shown (the screen, then dialogs and sheets), laid out first. */
    fun windowTexts(): List<Pair<String, SemanticsNode>> = windows().flatMap { w ->
        composeRoot(w)?.let { it.measureAndLayoutForTest(); texts(it.semanticsOwner.rootSemanticsNode) }.orEmpty()
    }

    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.mapNotNull { g.getRootView(it) } }

    /** Waits for an enabled control showing text in any window, then taps the top-most one. */
    fun tapShown(text: String) {
        settleUntil { windowTexts().any { it.first == text && tappable(it.second) } }
        click(windowTexts().last { it.first == text && tappable(it.second) }.second)
    }

    /** On the vouchers screen: Add voucher, the code typed into the dialog it opens, then the dialog's Add. */
    fun enterVoucher(code: String) {
        tapShown(string(R.string.btn_archive_retry))
        val field = { windows().flatMap { textFields(it) }.firstOrNull() }
        settleUntil { field() != null }
        typeInto(listOf(field()!!), listOf(code))
        tapShown(string(R.string.add_button))
    }

    /** The dialog showing now, once it shows. */
    fun dialog(): Dialog {
        settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** The texts of the dialog showing now (none when none shows). */
    fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { viewTexts(it.window!!.decorView) }.orEmpty()

    fun string(id: Int, vararg args: Any): String = activity.getString(id, *args)

    /** The stand-in's record of a user (state "users"). */
    fun user(id: String = "1001"): JsonObject? = server.find("users", "id", id)

    fun called(path: String): Boolean = server.requests().any { it.endsWith("/api/mobile/$path") }

    fun stop() { StartHost.endTest(); server.stop() }

    companion object {
        /** The helpers over an app already started (StartHost). */
        fun of(controller: ActivityController<MainActivity>, server: ApiStubServer) = AccountHost(controller, server)
    }
}
