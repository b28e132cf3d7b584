package lt.selnenex.spark.hosting

import app.binding2.DialogButtonsBinding
import app.binding2.MainScreenBinding
import app.binding2.PicturePickerBinding
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.GoogleMap
import lt.selnenex.spark.R
import lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragment
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragment
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * D2: from AB123's damages, Report new damages opens the camera first; its photo and "Rear scratch"
 * reach reports/incidents as Cosmetic with the photo's guid; the success dialog's OK returns to the service map.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDamageTest {

    private val app = HostGraph("sam@spark.test", "Staff1!")

    @After
    fun tearDown() = app.stop()

    @Test
    fun photoAndDescriptionReportedThenServiceMap() {
        // Staff start on the service map (H5), whose car sheet opens the car's damages.
        app.settleUntil { app.top is MaintenanceFragment && app.top!!.isResumed }
        val binding = MainScreenBinding.bind(app.top!!.requireView())
        var map: GoogleMap? = null
        binding.mapView.getMapAsync { map = it }
        app.settleUntil { map?.markers?.any { (it.tag as MaintenanceCar).plateNumber == "AB123" } == true }
        map!!.clickMarker(map!!.markers.single { (it.tag as MaintenanceCar).plateNumber == "AB123" })
        // The car row's report damages button opens the car's damages.
        val reportDamages = { binding.itemList.getChildAt(0)?.let { DialogButtonsBinding.bind(it).positiveButton }?.takeIf { it.isShown && it.isEnabled } }
        app.settleUntil { reportDamages() != null }
        reportDamages()!!.performClick()
        app.screen<BriviRioFragment>()
        app.tap(app.string(R.string.report_new_damages))
        // The picture picker opens over the form, on the camera; it hands back the photo.
        app.screen<PicturePickerDialogFragment>()
        val screen = app.fragments.filterIsInstance<ReportDamageFragment>().single()
        app.pick(screen, "damage.jpg", "reportDamagePicture")
        DataBindingUtil.getBinding<PicturePickerBinding>(app.screen<PicturePickerDialogFragment>().requireView())!!.cancelButton.performClick()
        val report = app.viewModel<ReportDamageViewModel>(app.screen<ReportDamageFragment>())
        app.settleUntil { report.uiState.value.incidentPhotos.singleOrNull()?.uploadId != null }
        val guid = report.uiState.value.incidentPhotos.single().uploadId
        app.type("Rear scratch")
        app.tap(app.string(R.string.report_damage_submit))
        app.awaitText(app.string(R.string.report_damage_success_title), dialog = true)
        val sent = app.server.list("incidentReports").single().asJsonObject
        assertEquals(listOf("Cosmetic", "AB123", "Rear scratch", guid), listOf("name", "plateNumber", "problem").map { sent[it].asString } + sent["photoGuids"].asJsonArray.single().asString)

        // Staff go back to the service map.
        app.tap(app.string(R.string.label_ok_button), dialog = true)
        app.screen<MaintenanceFragment>()
    }
}
