package lt.selnenex.spark.help

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardListBinding
import app.binding2.ComposeListBinding
import app.binding2.MainScreenBinding
import app.binding2.PicturePickerBinding
import app.binding2.SearchBinding
import com.google.android.gms.maps.GoogleMap
import java.io.File
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.features.menu.main.presentation.MenuFragment
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.features.menu.main.presentation.list.MenuListAdapter
import lt.selnenex.spark.function.help.HelpFragment
import lt.selnenex.spark.function.help.NotifyMalfunctionFragment
import lt.selnenex.spark.function.help.ReportIncidentFragment
import lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment
import lt.selnenex.spark.map.MapHost
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment
import org.robolectric.Shadows
import org.robolectric.Shadows.shadowOf

/**
 * The app started from its launcher activity with a seeded user signed in (MapHost), and the ways
 * a user reaches the help and maintenance screens from there.
 */
internal class HelpGraph(email: String = "ana@spark.test", password: String = "Secret1!") {
    val host = MapHost(email, password)
    val activity: MainActivity get() = host.activity
    val app get() = host.app
    val server get() = host.graph.server

    /** The screens shown in the activity's navigation hosts (dialogs included). */
    fun screens(): List<Fragment> = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }

    inline fun <reified T : Fragment> screen(): T? = screens().filterIsInstance<T>().firstOrNull { it.isAdded }

    /** Runs the main looper, its clock moving on 100 ms a turn (the screens' delays), until done() holds. */
    fun awaitUntil(done: () -> Boolean) = try {
        host.settleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()
        }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("on ${screens().map { it.javaClass.simpleName }}: ${e.message}", e)
    }

    /** Opens the menu (as the map's menu button does) and taps its row of type. */
    fun openFromMenu(type: MenuItemType) {
        activity.navigateToMenu()
        awaitUntil { screen<MenuFragment>()?.view?.let { list(it) }?.let { rowOf(it, type) } != null }
        val list = list(screen<MenuFragment>()!!.requireView())!!
        rows(list)[rowOf(list, type)!!].performClick()
    }

    /** Menu, Help (its tutorial already seen), then Help's contact card: the malfunction screen's two lists. */
    fun openNotifyMalfunction(): ComposeListBinding {
        app.appSettingsRepository.setTutorialShownInHelpScreen(true)
        openFromMenu(MenuItemType.Help)
        awaitUntil { screen<HelpFragment>()?.view?.let { CardListBinding.bind(it).secondCard.isVisible } == true }
        CardListBinding.bind(screen<HelpFragment>()!!.requireView()).secondCard.performClick()
        awaitUntil { screen<NotifyMalfunctionFragment>()?.view != null }
        return ComposeListBinding.bind(screen<NotifyMalfunctionFragment>()!!.requireView())
    }

    /** From the malfunction screen, the incident named name: the report form. */
    fun openReportIncident(name: String): SearchBinding {
        val incidents = openNotifyMalfunction().firstList
        awaitUntil { rows(incidents).size == 2 }
        rows(incidents).single { it.findViewById<TextView>(R.id.title).text == name }.performClick()
        awaitUntil { screen<ReportIncidentFragment>()?.view != null }
        return SearchBinding.bind(screen<ReportIncidentFragment>()!!.requireView())
    }

    /** The maintenance map's screen (a staff member's start) once resumed. */
    fun maintenance(): MainScreenBinding {
        awaitUntil { screen<MaintenanceFragment>()?.isResumed == true }
        return MainScreenBinding.bind(screen<MaintenanceFragment>()!!.requireView())
    }

    /** The maintenance map as it is drawn now. */
    fun maintenanceMap(): GoogleMap {
        var map: GoogleMap? = null
        maintenance().mapView.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        return map!!
    }

    /** The plates of the cars on the maintenance map now. */
    fun plates(): Set<String> = maintenanceMap().markers.mapNotNull { (it.tag as? MaintenanceCar)?.plateNumber }.toSet()

    /** Taps the report form's add-photo tile: the picture picker it opens. */
    fun addPhoto(form: SearchBinding): PicturePickerBinding {
        awaitUntil { rows(form.recyclerList).isNotEmpty() }
        rows(form.recyclerList).last().findViewById<View>(R.id.itemProgressLayout).performClick()
        awaitUntil { screen<PicturePickerDialogFragment>()?.view != null }
        return DataBindingUtil.getBinding(screen<PicturePickerDialogFragment>()!!.requireView())!!
    }

    private fun rowOf(list: RecyclerView, type: MenuItemType): Int? =
        (list.adapter as? MenuListAdapter)?.currentList?.indexOfFirst { it.menuItemType == type }?.takeIf { it >= 0 }

    /** The first list in view's tree. */
    fun list(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }

    /** The list's rows, each made and bound by the list's own adapter. */
    fun rows(list: RecyclerView): List<View> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    /** count pictures as a gallery holds them, as file Uris. */
    fun galleryPictures(count: Int): List<Uri> = (1..count).map {
        val file = File(app.cacheDir, "gallery_$it.jpg")
        file.outputStream().use { out -> Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out) }
        Uri.fromFile(file)
    }

    /** Answers the pending gallery request with uris. */
    fun answerGallery(host: Activity, uris: List<Uri>) {
        val activity = Shadows.shadowOf(host)
        val request = activity.nextStartedActivityForResult
        check(request.intent.action == Intent.ACTION_GET_CONTENT) { "no gallery request: ${request.intent}" }
        val answer = Intent().apply {
            clipData = ClipData.newRawUri("", uris.first()).also { clip -> uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) } }
        }
        activity.receiveResult(request.intent, Activity.RESULT_OK, answer)
    }

    fun stop() = host.stop()
}
