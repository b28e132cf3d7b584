package lt.selnenex.spark.hosting

import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressFragment
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosFragment
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosViewModel
import lt.selnenex.spark.features.p2p.presentation.CarPhotoType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A car left in registration resumes from My cars at its photos; its six photos sent, the check-up is in progress. */
@RunWith(RobolectricTestRunner::class)
class CarPhotosTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    @Test
    fun photosThenCheckUp() {
        app.hostCar(302)!!.addProperty("status", "Registration")
        app.myCar("HST002")
        app.tap(app.string(R.string.continue_action))
        val screen = app.screen<AddPhotosFragment>()
        val photos = app.viewModel<AddPhotosViewModel>(screen)
        // All six picked before any upload ends (Continue takes every side): each upload keeps the others' slots.
        CarPhotoType.entries.forEach { side -> app.pick(screen, "${side.value}.jpg", side.value) }
        app.settleUntil { photos.state.value.photos.count { it.uploadId != null && !it.isLoading } == 6 }
        app.tap(app.string(R.string.sell_car_upload_continue_button_title))
        app.screen<CheckUpInProgressFragment>()
        assertEquals("UnderReview", app.hostCar(302)!!.get("status").asString)
    }
}
