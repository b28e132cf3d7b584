package lt.selnenex.spark.hosting

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import java.io.File
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.view.SparkButton
import lt.selnenex.spark.click
import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.HostingMyCarsFragment
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.menu.main.presentation.MenuFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuViewModel
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.login.ApiGraph
import lt.selnenex.spark.start.StartHost
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import stubserver.ApiStubServer
import menustate.MenuState
import org.robolectric.RuntimeEnvironment

/**
 * The app started from its launcher activity (as MapHost starts it) with a seeded user signed in, and the ways
 * a user takes into the hosting screens: the menu's two buttons, then the screens' own rows.
 */
internal class HostGraph(email: String = "host@spark.test", password: String = "Host123!", before: (ApiStubServer) -> Unit = {}) {
    val graph = ApiGraph()
    val server get() = graph.server
    val app = RuntimeEnvironment.getApplication() as SparkApp

    init {
        // A tall screen, so the screens' lists compose all their rows.
        RuntimeEnvironment.setQualifiers("+h2000dp")
        // The stand-in's data as the staff left it, before the app reads it at its start.
        before(server)
        runBlocking { app.appSettingsRepository.saveAuthResponse(graph.auth.loginWithCredentials(email, password).session) }
    }

    val controller: ActivityController<MainActivity> = StartHost.startedAlone { Robolectric.buildActivity(MainActivity::class.java).setup() }
    val activity: MainActivity = controller.get()
    val nav get() = activity.mainNavController
    private val screens get() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager

    /** The screen on top of the main graph (a dialog above its screen). */
    val top: Fragment? get() = screens.fragments.lastOrNull()

    /** The screens of the main graph now shown, dialogs last. */
    val fragments: List<Fragment> get() = screens.fragments

    /** Waits for the top screen to be a T with its view. */
    inline fun <reified T : Fragment> screen(): T {
        settleUntil { top is T && top!!.view != null }
        return top as T
    }

    inline fun <reified T : ViewModel> viewModel(screen: Fragment): T = ViewModelProvider(screen)[T::class.java]

    fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** Every node on the top screen's Compose view, or on the window over it (a Compose dialog or a dropdown menu). */
    private fun nodes(dialog: Boolean = false): List<SemanticsNode> {
        val view = if (dialog) topWindow() else top?.view
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return view?.let { composeRoot(it) }?.let { all(it.semanticsOwner.rootSemanticsNode) }.orEmpty()
    }

    /** Every Compose text on the top screen (or its dialog). */
    fun shown(dialog: Boolean = false): List<String> = nodes(dialog).flatMap { own(it) }

    private fun own(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    fun awaitText(text: String, dialog: Boolean = false) = settleUntil { text in shown(dialog) }

    /** The last window added above the activity's own, as a dialog or a dropdown menu opens one. */
    private fun topWindow(): View? {
        val views = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()) as List<*>
        return (views.lastOrNull() as? View)?.takeIf { it != activity.window.decorView }
    }

    /** Whether the node's clickable parent (or itself) is enabled and shows in the window, as a finger can only tap such a control. */
    private fun enabled(node: SemanticsNode) =
        generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }?.let {
            SemanticsProperties.Disabled !in it.config && it.boundsInWindow.run { width > 0 && height > 0 && top < app.resources.displayMetrics.heightPixels }
        } == true

    /** Waits for the text on the top screen (or its dialog) with its control enabled, then taps it (or its clickable parent). */
    fun tap(text: String, dialog: Boolean = false) {
        settleUntil { nodes(dialog).any { text in own(it) && enabled(it) } }
        click(nodes(dialog).first { text in own(it) && enabled(it) })
    }

    /** Waits for the enabled icon button with that description on the top screen, then taps it. */
    fun tapDescribed(description: String) {
        val button = { nodes().firstOrNull { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && enabled(it) } }
        settleUntil { button() != null }
        click(button()!!)
    }

    /** Waits for the top screen's switch to be enabled, then taps it. */
    fun toggle() {
        val switch = { nodes().firstOrNull { SemanticsProperties.ToggleableState in it.config && enabled(it) } }
        settleUntil { switch() != null }
        click(switch()!!)
    }

    /** Taps the toolbar's action (the right-most enabled icon without a text) once the screen shows no spinner. */
    fun tapToolbarAction() {
        val icon = { nodes().filter { SemanticsActions.OnClick in it.config && own(it).isEmpty() && enabled(it) }.maxByOrNull { it.boundsInRoot.right } }
        settleUntil { icon() != null && nodes().none { SemanticsProperties.ProgressBarRangeInfo in it.config } }
        click(icon()!!)
    }

    /** Types into the screen's text field (the first one, or the one at index). */
    fun type(text: String, index: Int = 0) {
        settleUntil { nodes().count { SemanticsActions.SetText in it.config } > index }
        nodes().filter { SemanticsActions.SetText in it.config }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** The menu (from the map, as its menu button opens it), then its first button (Become a host) or, for a host, its second (Hosting). */
    fun menuButton(hosting: Boolean, ready: (MenuState) -> Boolean = { true }) {
        settleUntil { nav.currentDestination?.id == R.id.mapFragment }
        activity.navigateToMenu()
        val menu = screen<MenuFragment>()
        val button = (menu.requireView() as ViewGroup).children.filterIsInstance<SparkButton>().elementAt(if (hosting) 1 else 0)
        settleUntil { button.visibility == View.VISIBLE && ready(viewModel<MenuViewModel>(menu).menuState.value) }
        button.performClick()
    }

    /** The hosting menu, then its row with that title. */
    fun hosting(row: Int) {
        menuButton(hosting = true)
        tap(string(row))
    }

    fun back() = activity.onBackPressedDispatcher.onBackPressed()

    /** The app sent to the background and brought back. */
    fun backgroundAndBack() {
        controller.pause().stop().start().resume()
    }

    /** Hands a picked file to the screen as the picture picker does. */
    fun pick(screen: Fragment, name: String, requestType: String) {
        val file = File(app.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        screen.parentFragmentManager.setFragmentResult("pictureSelected", bundleOf("fileUri" to Uri.fromFile(file), "requestType" to requestType))
    }

    fun profile(userId: String): JsonObject = server.profile(userId)

    fun hostCar(id: Int): JsonObject? = server.find("hostCars", "id", id.toString())

    /** Runs the main looper, its clock moving on so the screens' delays pass, until done() holds. */
    fun settleUntil(done: () -> Boolean) = StartHost.settleWithClock(
        Duration.ofMillis(100),
        { "on ${top?.javaClass?.simpleName}: ${shown()} ${shown(dialog = true)}; requests: ${server.requests().filterNot { "v3/state" in it }.takeLast(10)}" },
        after = ::layOut,
        done = done,
    )

    /**
     * Lays the window out at the screen's size, as a device does after each change: here the main
     * window is not laid out again once started, so lists would not compose the rows that arrive later.
     */
    private fun layOut() {
        val decor = activity.window.decorView
        val size = app.resources.displayMetrics
        decor.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, size.widthPixels, size.heightPixels)
        // Compose measures a change under a fixed-size node in its draw pass, which does not run here.
        top?.view?.let { composeRoot(it) }?.measureAndLayoutForTest()
    }

    /** The hosting menu's My cars, then the car with that plate, as its row opens it. */
    fun myCar(plate: String) {
        hosting(R.string.hosting_menu_add_card)
        screen<HostingMyCarsFragment>()
        tap(plate)
    }

    fun stop() = graph.stop()
}

internal fun ApiStubServer.profile(userId: String): JsonObject = find("users", "id", userId).getAsJsonObject("profile")

/** A car of the user's in the stand-in, as the staff left it after its check-up. */
internal fun ApiStubServer.addCar(userId: String, id: Int, plate: String, status: String, note: String? = null) {
    val car = find("hostCars", "id", "301").deepCopy()
    car.addProperty("id", id)
    car.addProperty("userId", userId)
    car.addProperty("vin", "TST0000000000" + id.toString().padStart(4, '0'))
    car.addProperty("plateNumber", plate)
    car.addProperty("status", status)
    car.addProperty("note", note)
    car.addProperty("reviewed", false)
    list("hostCars").add(car)
}
