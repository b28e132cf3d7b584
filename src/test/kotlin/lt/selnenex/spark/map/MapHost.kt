package lt.selnenex.spark.map

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ActionButtonBinding
import app.binding2.CarDetailsBinding
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.click
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.function.map.cars.DoNotDrinkAndDriveDialogFragment
import lt.selnenex.spark.function.map.presentation.MapFragment
import lt.selnenex.spark.login.ApiGraph
import lt.selnenex.spark.start.StartHost
import lt.selnenex.spark.tappable
import lt.selnenex.spark.texts
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The app started from its launcher activity against the API stand-in, optionally signed in first
 * (and [before] run with the user's API), and the map screen MainActivity shows (drawn on the Maps
 * renderer stand-in).
 */
internal class MapHost(email: String? = null, password: String? = null, before: (ApiGraph) -> Unit = {}) {
    val graph = ApiGraph()
    val app = RuntimeEnvironment.getApplication() as SparkApp

    init {
        if (email != null) runBlocking {
            app.appSettingsRepository.saveAuthResponse(graph.auth.loginWithCredentials(email, password!!).session)
        }
        before(graph)
    }

    val controller: ActivityController<MainActivity> = StartHost.startedAlone { Robolectric.buildActivity(MainActivity::class.java).setup() }
    val activity: MainActivity = controller.get()

    val map: MapFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.mapSecondaryNestedHostFragment)!!
            .childFragmentManager.fragments.first() as MapFragment

    /** Runs the main looper (and waits for the calls to the stand-in) until done() holds. */
    fun settleUntil(done: () -> Boolean) = StartHost.settle({ "requests: ${graph.server.requests()}" }, done)

    /** The bottom sheet's row at [position] (the first by default), bound as the list binds it. */
    fun sheetRow(position: Int = 0): View {
        val list = map.requireView().findViewById<RecyclerView>(R.id.recyclerList)
        val adapter = list.adapter!!
        settleUntil { adapter.itemCount > position }
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    /**
     * The sheet's row at [position] bound by [bind], once the row holds that layout and [shows] holds for it
     * (the sheet changes its row as the state arrives).
     */
    fun <T> sheetRowAs(bind: (View) -> T, position: Int = 0, shows: (T) -> Boolean = { true }): T {
        var row: T? = null
        settleUntil { row = runCatching { bind(sheetRow(position)).takeIf(shows) }.getOrNull(); row != null }
        return row!!
    }

    /** The texts of the sheet's Compose part (the selected car's rates), with their nodes. */
    fun carRates(): List<Pair<String, SemanticsNode>> =
        composeRoot(map.requireView())?.let { texts(it.semanticsOwner.rootSemanticsNode) }.orEmpty()

    /** Taps the selected car's rate row whose text ends in [rate], in the map's car sheet. */
    fun tapCarRate(rate: String) {
        settleUntil { carRates().any { it.first.endsWith(rate) } }
        click(carRates().first { it.first.endsWith(rate) }.second)
    }

    /** The newest screen or sheet of type T that the app's main host shows. */
    inline fun <reified T : Fragment> screen(): T? =
        activity.rootNavHost.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.isResumed }

    /** Waits for the text on the fragment's Compose screen, with its frames running, then taps it. */
    fun tap(fragment: () -> Fragment?, text: String) {
        fun node() = fragment()?.view?.let { composeRoot(it) }?.let { it.measureAndLayoutForTest(); texts(it.semanticsOwner.rootSemanticsNode) }
            ?.firstOrNull { (shown, node) -> shown == text && tappable(node) }?.second
        settleFrames { node() != null }
        click(node()!!)
    }

    /** As settleUntil, with the main looper's clock moving (Compose frames, delays). */
    fun settleFrames(done: () -> Boolean) = settleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); done() }

    /** Taps the car's marker, then Reserve on its sheet, shown there for this user. */
    fun tapReserve(plate: String) {
        settleUntil { map.googleMap?.markers?.any { it.title == plate } == true }
        map.googleMap!!.clickMarker(marker(plate))
        sheetRowAs(CarDetailsBinding::bind) { it.subtitle.text.toString() == plate && it.primaryButton.visibility == View.VISIBLE }.primaryButton.performClick()
    }

    /** Reserves the car from its sheet, after the do-not-drink-and-drive question. */
    fun reserveFromTheSheet(plate: String) {
        tapReserve(plate)
        settleUntil { dndDialog() != null }
        ActionButtonBinding.bind(dndDialog()!!.requireView()).button.performClick()
    }

    fun dndDialog() = screen<DoNotDrinkAndDriveDialogFragment>()

    fun marker(plate: String) = map.googleMap!!.markers.single { it.title == plate }

    fun called(path: String): Boolean = graph.server.requests().any { it.endsWith("/api/mobile/$path") }

    fun stop() = graph.stop()
}
