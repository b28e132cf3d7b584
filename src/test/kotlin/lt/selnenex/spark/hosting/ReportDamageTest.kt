package lt.selnenex.spark.hosting

import app.binding2.BatteryInfoBinding2
import app.binding2.DialogButtonsBinding
import app.binding2.MainScreenBinding
import app.binding2.PicturePickerBinding
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import lt.selnenex.spark.R
import lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageFragment
import lt.selnenex.spark.features.ixlato.report_damage.presentation.ReportDamageViewModel
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragment
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From AB123's damages, Report new damages opens the camera first; its photo and "Rear scratch"
 * reach reports/incidents as Cosmetic with the photo's guid; the success dialog's OK returns to the service map.
 * Mia reports a damage on her reserved ABC123 from her reservation's row, through the intro.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDamageTest {

    private lateinit var app: HostGraph

    @After
    fun tearDown() = app.stop()

    /** On the damage form, the camera's photo and "Rear scratch" (a customer ticks "This is new damage"), sent; the photo's guid. */
    private fun reportRearScratch(customer: Boolean = false): String? {
        // The picture picker opens over the form, on the camera; it hands back the photo.
        app.screen<PicturePickerDialogFragment>()
        val screen = app.fragments.filterIsInstance<ReportDamageFragment>().single()
        app.pick(screen, "damage.jpg", "reportDamagePicture")
        DataBindingUtil.getBinding<PicturePickerBinding>(app.screen<PicturePickerDialogFragment>().requireView())!!.cancelButton.performClick()
        val report = app.viewModel<ReportDamageViewModel>(app.screen<ReportDamageFragment>())
        app.settleUntil { report.uiState.value.incidentPhotos.singleOrNull()?.uploadId != null }
        val guid = report.uiState.value.incidentPhotos.single().uploadId
        app.type("Rear scratch")
        if (customer) app.toggle()
        app.tap(app.string(R.string.report_damage_submit))
        app.awaitText(app.string(R.string.report_damage_success_title), dialog = true)
        return guid
    }

    @Test
    fun photoAndDescriptionReportedThenServiceMap() {
        app = HostGraph("sam@spark.test", "Staff1!")
        // Staff start on the service map, whose car sheet opens the car's damages.
        app.settleUntil { app.top is MaintenanceFragment && app.top!!.isResumed }
        val binding = MainScreenBinding.bind(app.top!!.requireView())
        var map: GoogleMap? = null
        binding.mapView.getMapAsync { map = it }
        app.settleUntil { map?.markers?.any { (it.tag as MaintenanceCar).plateNumber == "AB123" } == true }
        map!!.clickMarker(map.markers.single { (it.tag as MaintenanceCar).plateNumber == "AB123" })
        // The car row's report damages button opens the car's damages.
        val reportDamages = { binding.itemList.getChildAt(0)?.let { DialogButtonsBinding.bind(it).positiveButton }?.takeIf { it.isShown && it.isEnabled } }
        app.settleUntil { reportDamages() != null }
        reportDamages()!!.performClick()
        app.screen<BriviRioFragment>()
        app.tap(app.string(R.string.report_new_damages))
        val guid = reportRearScratch()
        val sent = app.server.list("incidentReports").single().asJsonObject
        assertEquals(listOf("Cosmetic", "AB123", "Rear scratch", guid), listOf("name", "plateNumber", "problem").map { sent[it].asString } + sent["photoGuids"].asJsonArray.single().asString)

        // Staff go back to the service map.
        app.tap(app.string(R.string.label_ok_button), dialog = true)
        app.screen<MaintenanceFragment>()
    }

    @Test
    fun customerReportsOnHerReservedCar() {
        app = HostGraph("mia@spark.test", "Member1!")
        app.graph.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
        // The map's sheet shows her reservation, whose Report damage opens the car's damages.
        val row = {
            val list = app.activity.findViewById<RecyclerView>(R.id.recyclerList)
            @Suppress("UNCHECKED_CAST")
            val adapter = list?.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
            adapter?.takeIf { it.itemCount > 0 }?.let { a -> runCatching { BatteryInfoBinding2.bind(a.createViewHolder(list, a.getItemViewType(0)).also { a.bindViewHolder(it, 0) }.itemView) }.getOrNull() }
                ?.takeIf { it.labelEighth.text.toString() == "ABC123" && it.labelFourth.visibility == android.view.View.VISIBLE }
        }
        app.settleUntil { row() != null }
        row()!!.labelFourth.performClick()
        app.screen<BriviRioFragment>()
        app.tap(app.string(R.string.report_new_damages))
        // A customer's report starts with the intro.
        app.tap(app.string(R.string.report_damage_intro_continue))
        reportRearScratch(customer = true)
        assertEquals("ABC123", app.server.list("incidentReports").single().asJsonObject["plateNumber"].asString)
    }
}
