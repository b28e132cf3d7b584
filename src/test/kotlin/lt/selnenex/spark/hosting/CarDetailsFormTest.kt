package lt.selnenex.spark.hosting

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import app.cardetails.detailsform.CarDetailsSaved
import java.io.File
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormFragment
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormFragmentArgs
import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormViewModel
import lt.selnenex.spark.features.p2p.domain.model.CarDocumentType
import lt.selnenex.spark.features.p2p.presentation.UploadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import lt.selnenex.spark.di.DiHostActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * P2 (details form): a new user's car gets a model, plate ABC123, an odometer range and its two
 * documents, and is saved; the form goes on to the photos. A refused plate is shown under its field.
 */
@RunWith(RobolectricTestRunner::class)
class CarDetailsFormTest {

    private val graph = HostGraph("mia@spark.test", "Member1!")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun detailsSaved() {
        val carId = runBlocking { graph.hosts.createTorroNo("TST1234567890ABCD") }
        val form = graph.viewModelOf(CarDetailsFormFragment().apply { arguments = CarDetailsFormFragmentArgs(carId).toBundle() }, CarDetailsFormViewModel::class.java)
        graph.awaitUntil { form.uiState.value.confirmedAgreement }

        form.updateCarModel(1)
        form.updatePlateNumber("a")
        form.selectOdometer(form.uiState.value.odometerItems[1])
        // One at a time, as the picker returns them: each upload settles before the next.
        listOf(CarDocumentType.CarRegistration, CarDocumentType.CarTechnicalInspection).forEach { type ->
            form.uploadDocumentFile(Uri.fromFile(File(graph.api.app.cacheDir, "${type.name}.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }), type.name)
            graph.awaitUntil { form.uiState.value.documentSections.single { it.documentType == type }.documents.singleOrNull()?.uploadState == UploadState.ReadyToRemove }
        }
        graph.awaitUntil { form.uiState.value.isValid }

        // A plate the server refuses comes back under its field (the 403 body read by its adapter).
        form.submitOdometer()
        graph.awaitUntil { form.uiState.value.plateNumber.errorMessage != null }
        assertEquals("Enter the car's plate number", form.uiState.value.plateNumber.errorMessage)

        form.updatePlateNumber("abc123")
        form.submitOdometer()
        graph.awaitUntil { form.uiState.value.action != null }
        assertEquals(CarDetailsSaved(carId), form.uiState.value.action)
        val car = graph.api.server.find("hostCars", "id", carId.toString())
        assertEquals(listOf("ABC123", "1"), listOf(car.get("plateNumber").asString, car.get("modelId").asString))
    }

    /** A registered host must tick the agreement box on the screen before the form can be sent. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun hostTicksTheAgreement() {
        runBlocking { graph.api.settings.saveAuthResponse(graph.api.auth.loginWithCredentials("host@spark.test", "Host123!").session) }
        val screen = CarDetailsFormFragment().apply { arguments = CarDetailsFormFragmentArgs(301).toBundle() }
        Robolectric.buildActivity(DiHostActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val form = ViewModelProvider(screen)[CarDetailsFormViewModel::class.java]
        graph.awaitUntil { graph.api.server.requests().any { it.contains("host/termsAndConditions") } }
        assertFalse(form.uiState.value.confirmedAgreement)

        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val root = ((screen.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        nodes(root).first { SemanticsProperties.ToggleableState in it.config && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // Awaited, not asserted at once: the looper runs the frame the tick asks for, so no frame is left for the next test.
        graph.awaitUntil { form.uiState.value.confirmedAgreement }
    }
}
