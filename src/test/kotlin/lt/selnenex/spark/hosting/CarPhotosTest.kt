package lt.selnenex.spark.hosting

import android.net.Uri
import app.feature.FallbackHandler
import java.io.File
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosFragment
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosFragmentArgs
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P3: two photos of the car uploaded together, then submitted: the screen goes on to the check-up in progress. */
@RunWith(RobolectricTestRunner::class)
class CarPhotosTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun twoPhotosThenCheckUp() {
        val viewModel = graph.viewModelOf(AddPhotosFragment().apply { arguments = AddPhotosFragmentArgs(carId = 302).toBundle() }, AddPhotosViewModel::class.java)
        // Both picked before either upload ends: each upload keeps the other's slot.
        listOf("front", "back").forEach { side ->
            val photo = File(graph.api.app.cacheDir, "$side.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            viewModel.onPhotoSelected(Uri.fromFile(photo), side)
        }
        graph.awaitUntil { viewModel.state.value.photos.count { it.uploadId != null && !it.isLoading } == 2 }

        viewModel.submitForReview()
        graph.awaitUntil { viewModel.state.value.action != null }
        assertEquals(FallbackHandler.INSTANCE, viewModel.state.value.action)
        assertEquals("UnderReview", graph.api.server.find("hostCars", "id", "302").get("status").asString)
    }
}
