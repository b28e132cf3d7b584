package lt.selnenex.spark.hosting

import lt.selnenex.spark.R
import lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragment
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragmentArgs
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesFragment
import lt.selnenex.spark.features.ixlato.view_images.ViewImagesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * D1: staff open car AB123's reported damages (from the service map's car, H5's screen): the two from
 * carDamage/{carId} with their comments and photos; a photo opens full screen among its damage's photos.
 */
@RunWith(RobolectricTestRunner::class)
class DamagesListTest {

    private val app = HostGraph("sam@spark.test", "Staff1!")

    @After
    fun tearDown() = app.stop()

    @Test
    fun carDamagesListedAndAPhotoFullScreen() {
        // Staff start on the service map (H5), whose car sheet opens the car's damages.
        app.settleUntil { app.top is MaintenanceFragment && app.top!!.isResumed }
        app.nav.navigate(R.id.car_damages_graph, BriviRioFragmentArgs(201, "AB123", CarSource.EvService).toBundle())
        app.screen<BriviRioFragment>()
        app.tap(app.string(R.string.tab_photos))
        app.awaitText("Scratch on the left side")
        app.awaitText("Small dent")
        val photos = app.shown().filter { it.endsWith(".png") }
        assertEquals(listOf("201-1.png", "201-2.png", "201-3.png"), photos.map { it.substringAfterLast('/') })

        app.tap(photos[2])
        val viewer = app.viewModel<ViewImagesViewModel>(app.screen<ViewImagesFragment>())
        val state = viewer.uiState.value
        assertEquals(listOf("Small dent", 2, 1), listOf(state.carDamage?.comment, state.imageCount, state.selectedImageIndex))
    }
}
