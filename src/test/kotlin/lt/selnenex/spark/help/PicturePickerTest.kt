/*
 * Tests both ways out of the picture picker as a staff user. On the map the test opens AB123's
 * sheet, then the damages screen, then the damage report, whose camera intent is answered by
 * writing a picture to its output URI. It then reads the report's view model and expects one
 * photo. A second pass opens the incident form's picker, cancels it, and expects the form's rows
 * unchanged.
 */
package lt.selnenex.spark.help

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.binding2.DialogButtonsBinding
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragment
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragment
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.texts
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import picturecamera.CameraStandInActivity

/**
 * The picture picker (its gallery runs in ReportIncidentTest): the camera picker of a staff member's damage report (EV service, AB123,
 * report damages) gives its asker one picture; the incident form's picker closed with Cancel gives
 * none.
 */
@RunWith(RobolectricTestRunner::class)
class PicturePickerTest {

    private val graph = HelpGraph("sam@spark.test", "Staff1!")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun cameraGivesOneCancelNone() {
        // Granting the permission first means the camera opens without a permission request in
        // between.
        shadowOf(graph.app).grantPermissions(Manifest.permission.CAMERA)
        graph.awaitUntil { graph.plates().size == 2 }
        val map = graph.maintenanceMap()
        map.clickMarker(map.markers.single { (it.tag as MaintenanceCar).plateNumber == "AB123" })
        graph.awaitUntil { graph.rows(graph.maintenance().itemList).isNotEmpty() }
        // The positive button on the sheet's first row leads to the damages screen.
        DialogButtonsBinding.bind(graph.rows(graph.maintenance().itemList).first()).positiveButton.performClick()

        // The damages screen's "Report new damages" opens the report, which opens the camera at once.
        val report = { graph.screen<BriviRioFragment>()?.view?.let { composeRoot(it) }?.let { texts(it.semanticsOwner.rootSemanticsNode) }?.firstOrNull { it.first == "Report new damages" } }
        graph.awaitUntil { report() != null }
        var node = report()!!.second
        // The text node may not carry the click action, so the loop climbs to the nearest ancestor
        // that does. If no ancestor has one, parent!! throws.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        val activity = shadowOf(graph.activity)
        // peek leaves the started intent in place, so the next line can still take it.
        graph.awaitUntil { activity.peekNextStartedActivityForResult()?.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val camera = activity.nextStartedActivityForResult.intent
        @Suppress("DEPRECATION")
        assertTrue(CameraStandInActivity.capture(graph.activity, camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!))
        // The picture is already at EXTRA_OUTPUT, so an empty result Intent is enough.
        activity.receiveResult(camera, Activity.RESULT_OK, Intent())
        // ViewModelProvider(fragment) returns the fragment's existing view model, so this reads
        // the live state.
        val damage = { graph.screen<ReportDamageFragment>()?.let { ViewModelProvider(it)[ReportDamageViewModel::class.java].uiState.value.incidentPhotos } }
        graph.awaitUntil { damage()?.size == 1 }

        val form = graph.openReportIncident("Accident")
        graph.addPhoto(form).cancelButton.performClick()
        graph.awaitUntil { graph.screen<PicturePickerDialogFragment>() == null }
        // With no photo the form has one row. ReportIncidentTest sees three rows after two photos.
        assertEquals(1, graph.rows(form.recyclerList).size)
    }
}
