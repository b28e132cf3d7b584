package lt.selnenex.spark.map

import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.click
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.function.map.presentation.MapFragment
import lt.selnenex.spark.login.ApiGraph
import lt.selnenex.spark.start.StartHost
import lt.selnenex.spark.texts
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The app started from its launcher activity against the API stand-in, optionally signed in first,
 * and the map screen MainActivity shows (drawn on the Maps renderer stand-in).
 */
internal class MapHost(email: String? = null, password: String? = null) {
    val graph = ApiGraph()
    val app = RuntimeEnvironment.getApplication() as SparkApp

    init {
        if (email != null) runBlocking {
            app.appSettingsRepository.saveAuthResponse(graph.auth.loginWithCredentials(email, password!!).session)
        }
    }

    val controller: ActivityController<MainActivity> = StartHost.startedAlone { Robolectric.buildActivity(MainActivity::class.java).setup() }
    val activity: MainActivity = controller.get()

    val map: MapFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.mapSecondaryNestedHostFragment)!!
            .childFragmentManager.fragments.first() as MapFragment

    /** Runs the main looper (and waits for the calls to the stand-in) until done() holds. */
    fun settleUntil(done: () -> Boolean) = StartHost.settle({ "requests: ${graph.server.requests()}" }, done)

    /** The bottom sheet's first row, bound as the list binds it. */
    fun sheetRow(): View {
        val list = map.requireView().findViewById<RecyclerView>(R.id.recyclerList)
        val adapter = list.adapter!!
        settleUntil { adapter.itemCount > 0 }
        return adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
    }

    /**
     * The sheet's first row bound by [bind], once the row holds that layout and [shows] holds for it
     * (the sheet changes its row as the state arrives).
     */
    fun <T> sheetRowAs(bind: (View) -> T, shows: (T) -> Boolean = { true }): T {
        var row: T? = null
        settleUntil { row = runCatching { bind(sheetRow()).takeIf(shows) }.getOrNull(); row != null }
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

    fun marker(plate: String) = map.googleMap!!.markers.single { it.title == plate }

    fun called(path: String): Boolean = graph.server.requests().any { it.endsWith("/api/mobile/$path") }

    fun stop() = graph.stop()
}
