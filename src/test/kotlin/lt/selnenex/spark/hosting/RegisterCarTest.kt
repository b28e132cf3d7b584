package lt.selnenex.spark.hosting

import android.os.Looper
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormFragment
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormViewModel
import lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection.ModelSelectionFragment
import lt.selnenex.spark.features.p2p.cardetails.intro.CarDetailsIntroFragment
import lt.selnenex.spark.features.p2p.cardetails.ixvarix.IxvaRixFragment
import lt.selnenex.spark.features.p2p.cardetails.vin.presentation.EnterCarVINFragment
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import lt.selnenex.spark.features.p2p.presentation.UploadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * From "Become a host", Get started: a VIN the server refuses shows its message under the field;
 * TST1234567890ABCD is added, and the form with the model picked from its row, plate ABC123, mileage and
 * documents is saved.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterCarTest {

    // A user who may host.
    private val app = HostGraph("mia@spark.test", "Member1!") { it.profile("1005").addProperty("hostStatus", "Eligible") }

    @After
    fun tearDown() = app.stop()

    @Test
    fun vinRefusedThenCarSaved() {
        app.menuButton(hosting = false)
        app.tap(app.string(R.string.get_started_capital_letter))
        app.screen<CarDetailsIntroFragment>()
        app.tap(app.string(R.string.car_enter_vin_info_continue))
        app.screen<EnterCarVINFragment>()
        // The button takes 17 characters; the server refuses a VIN it already has.
        app.type("TST0000000000H001")
        app.tap(app.string(R.string.enter_car_vin_continue))
        app.awaitText("This car is already registered")

        app.type("TST1234567890ABCD")
        app.tap(app.string(R.string.enter_car_vin_continue))
        val screen = app.screen<CarDetailsFormFragment>()
        val form = app.viewModel<CarDetailsFormViewModel>(screen)
        // The model row's Select (the mileage row has the other) opens the models; the one picked comes back to the form.
        app.settleUntil { app.shown().count { it == app.string(R.string.car_details_form_dropdown_select) } == 2 }
        app.tap(app.string(R.string.car_details_form_dropdown_select))
        app.screen<ModelSelectionFragment>()
        // Select before any model is picked sends none back: the models stay open.
        app.awaitText("Nissan Leaf")
        app.tap(app.string(R.string.select_car_action))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(app.top is ModelSelectionFragment)
        app.tap("Nissan Leaf")
        app.tap(app.string(R.string.select_car_action))
        app.screen<CarDetailsFormFragment>()
        app.awaitText("Nissan Leaf")
        app.type("abc123")
        // The mileage row's Select opens its menu; a range picked there fills the row. The menu's popup asks for a
        // frame at every frame (to follow its anchor): frames come at the looper's pace while it shows, or idling never ends.
        ShadowChoreographer.setPaused(true)
        app.tap(app.string(R.string.car_details_form_dropdown_select))
        app.tap(app.string(R.string.odometer_km_25_50), dialog = true)
        app.awaitText(app.string(R.string.odometer_km_25_50))
        app.settleUntil { app.shown(dialog = true).isEmpty() }
        ShadowChoreographer.setPaused(false)
        // One at a time, as the picker returns them: each upload settles before the next.
        listOf(CarDocumentType.CarRegistration, CarDocumentType.CarTechnicalInspection).forEach { type ->
            app.pick(screen, "${type.name}.pdf", type.name)
            app.settleUntil { form.uiState.value.documentSections.single { it.documentType == type }.documents.singleOrNull()?.uploadState == UploadState.ReadyToRemove }
        }
        app.tap(app.string(R.string.car_details_button))
        app.screen<IxvaRixFragment>()
        val car = app.server.find("hostCars", "vin", "TST1234567890ABCD")
        assertEquals(listOf("ABC123", "1"), listOf(car.get("plateNumber").asString, car.get("modelId").asString))
    }

    /** Both documents picked at once on the form: each upload keeps the other's item, and both end ready to remove. */
    @Test
    fun twoDocumentsAtOnceBothKept() {
        app.menuButton(hosting = false)
        app.tap(app.string(R.string.get_started_capital_letter))
        app.screen<CarDetailsIntroFragment>()
        app.tap(app.string(R.string.car_enter_vin_info_continue))
        app.screen<EnterCarVINFragment>()
        app.type("TST1234567890ABCD")
        app.tap(app.string(R.string.enter_car_vin_continue))
        val screen = app.screen<CarDetailsFormFragment>()
        val form = app.viewModel<CarDetailsFormViewModel>(screen)
        // A spinner left running would ask for frames without end: frames come at the looper's pace.
        ShadowChoreographer.setPaused(true)
        form.uiState.value.documentSections.forEach { app.pick(screen, "${it.documentType.name}.pdf", it.documentType.name) }
        app.settleUntil { form.uiState.value.documentSections.all { it.documents.singleOrNull()?.uploadState == UploadState.ReadyToRemove } }
        ShadowChoreographer.setPaused(false)
    }
}
