package lt.selnenex.spark.hosting

import cardetails.vin.presentation.EnterCarVinViewModel
import cardetails.vin.presentation.NavigateToCarDetails
import lt.selnenex.spark.features.p2p.cardetails.vin.presentation.EnterCarVINFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P2 (VIN step): a short VIN gets the server's message under the field; a full one saves the car and goes on to its form. */
@RunWith(RobolectricTestRunner::class)
class RegisterCarTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun vinRejectedThenSaved() {
        val viewModel = graph.viewModelOf(EnterCarVINFragment(), EnterCarVinViewModel::class.java)
        viewModel.onVinChanged("TST123")
        viewModel.submitVin()
        graph.awaitUntil { viewModel.stateFlow.value.carVIN.errorMessage != null }
        assertEquals("A VIN has 17 letters and digits (no I, O or Q)", viewModel.stateFlow.value.carVIN.errorMessage)

        viewModel.onVinChanged("TST1234567890ABCD")
        viewModel.submitVin()
        graph.awaitUntil { viewModel.stateFlow.value.action != null }
        val carId = (viewModel.stateFlow.value.action as NavigateToCarDetails).carId
        assertEquals("TST1234567890ABCD", graph.api.server.find("hostCars", "id", carId.toString()).get("vin").asString)
    }
}
