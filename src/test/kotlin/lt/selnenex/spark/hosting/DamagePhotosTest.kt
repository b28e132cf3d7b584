package lt.selnenex.spark.hosting

import brivirio.ui.CloseViewAction
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesFragment
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesFragmentArgs
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D1: a damage's photo opens full screen at the one picked, among all its photos; close leaves. */
@RunWith(RobolectricTestRunner::class)
class DamagePhotosTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun photoFullScreenThenClose() {
        val damage = CarDamage(CarPart.FrontBumper, "Scratch", listOf("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"))
        val screen = ViewImagesFragment().apply { arguments = ViewImagesFragmentArgs(1, damage).toBundle() }
        val viewModel = graph.viewModelOf(screen, ViewImagesViewModel::class.java)
        val state = viewModel.uiState.value
        assertEquals(listOf(damage, 2, 1), listOf(state.carDamage, state.imageCount, state.selectedImageIndex))

        viewModel.onCloseClicked()
        assertEquals(CloseViewAction, viewModel.uiState.value.action)
    }
}
