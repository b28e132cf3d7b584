package lt.selnenex.spark.help

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import app.binding2.DialogButtonsBinding
import app.binding2.MainScreenBinding
import com.google.android.gms.maps.GoogleMap
import com.google.gson.JsonObject
import lt.selnenex.spark.R
import lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.view.SparkButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A staff member's start opens the maintenance map ("EV service") with AB123 and CD456 (a quick filter chip
 * narrows them; my location asks for the permission); on AB123's sheet they
 * lock it, resolve "Tyres", deactivate it and put it in service mode with "Wash", and the sheet
 * shows each as the stand-in stores it; the availability layer then shows the sectors and spots.
 */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {

    private val graph = HelpGraph("sam@spark.test", "Staff1!")

    @After
    fun tearDown() = graph.stop()

    private fun car(plate: String): JsonObject =
        graph.server.state().getAsJsonArray("maintenanceCars").map { it.asJsonObject }.single { it.get("plateNumber").asString == plate }

    @Test
    fun staffActionsOnACar() {
        val activity = graph.activity
        graph.awaitUntil { graph.screen<MaintenanceFragment>()?.isResumed == true }
        val binding = MainScreenBinding.bind(graph.screen<MaintenanceFragment>()!!.requireView())
        lateinit var map: GoogleMap
        binding.mapView.getMapAsync { map = it }
        graph.awaitUntil { map.markers.size == 2 }
        val plates = { map.markers.map { (it.tag as MaintenanceCar).plateNumber }.toSet() }
        assertEquals(setOf("AB123", "CD456"), plates())

        // A quick filter chip shows the cars its label names; "All" shows both again.
        assertEquals("Unlocked", binding.actionLabel.text.toString())
        binding.actionLabel.performClick()
        graph.awaitUntil { true }
        assertEquals(setOf("AB123"), plates())
        binding.headerTitle.performClick()
        graph.awaitUntil { true }
        assertEquals(setOf("AB123", "CD456"), plates())
        // My location without the permission asks for it.
        assertTrue(binding.primaryFab.width > 0 && binding.secondaryFab.width > 0)
        binding.primaryFab.performClick()
        graph.awaitUntil { true }
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)

        map.clickMarker(map.markers.single { (it.tag as MaintenanceCar).plateNumber == "AB123" })
        val rows = { graph.rows(binding.itemList) }
        val title = { DialogButtonsBinding.bind(rows().first()) }
        val bottomButton = { rows().last().findViewById<SparkButton>(R.id.button) }
        graph.awaitUntil { rows().isNotEmpty() }
        assertEquals(activity.getString(R.string.vehicle_lock_status_unlocked), title().messageTextView.text.toString())

        title().cancelButton.performClick()
        graph.awaitUntil { title().messageTextView.text.toString() == activity.getString(R.string.vehicle_lock_status_locked) }
        assertEquals(true, car("AB123").get("locked").asBoolean)

        rows().single { it.findViewById<TextView>(R.id.name)?.text == "Tyres" }.performClick()
        // The sheet's rows are diffed off the main thread, so they show a tap's outcome a moment late: wait for it.
        graph.awaitUntil { bottomButton().text == activity.getString(R.string.btn_resolve) }
        bottomButton().performClick()
        graph.awaitUntil { bottomButton().text == activity.getString(R.string.btn_deactivate) }
        assertEquals(259200, car("AB123").getAsJsonArray("maintenance")[0].asJsonObject.get("minutesUntilNextService").asInt)

        bottomButton().performClick()
        graph.awaitUntil { rows().any { it.findViewById<View>(R.id.service_switch) != null } && !bottomButton().isLoading }
        assertEquals(false, car("AB123").get("activated").asBoolean)

        rows().single { it.findViewById<View>(R.id.service_switch) != null }.performClick()
        graph.awaitUntil { true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editText)!!.setText("Wash")
        val submit = dialog.findViewById<SparkButton>(R.id.submitButton)!!
        assertEquals(activity.getString(R.string.report_damage_submit), submit.text)
        submit.performClick()
        graph.awaitUntil { title().titleTextView.text.toString() == "Wash" }
        assertEquals(true, car("AB123").get("serviceMode").asBoolean)

        // The availability layer shows the city sectors' count banners and the cars as plain spots.
        binding.secondaryFab.performClick()
        // The layers popup's rows read their layer: tap the one that reads "Availability".
        (shadowOf(graph.app).latestPopupWindow.contentView as ViewGroup).children
            .single { row -> (row as ViewGroup).children.any { (it as? TextView)?.text == activity.getString(R.string.maintenance_layer_availability) } }
            .performClick()
        graph.awaitUntil { map.markers.size == 4 }
        assertEquals(0, map.markers.count { it.tag is MaintenanceCar })
    }

    @Test
    fun tickingAMaintenanceWhileLockingKeepsTheLockPending() {
        val binding = graph.maintenance()
        lateinit var map: GoogleMap
        binding.mapView.getMapAsync { map = it }
        graph.awaitUntil { map.markers.size == 2 }
        map.clickMarker(map.markers.single { (it.tag as MaintenanceCar).plateNumber == "AB123" })
        val rows = { graph.rows(binding.itemList) }
        graph.awaitUntil { rows().isNotEmpty() }

        // Lock, then tick "Tyres" and tap unlock before the lock is answered: the lock stays the one request.
        DialogButtonsBinding.bind(rows().first()).cancelButton.performClick()
        rows().single { it.findViewById<TextView>(R.id.name)?.text == "Tyres" }.performClick()
        DialogButtonsBinding.bind(rows().first()).tryAgainButton.performClick()
        graph.awaitUntil { car("AB123").get("locked").asBoolean }
        assertEquals(false, graph.host.called("maintenance/unlock/AB123"))
    }
}
