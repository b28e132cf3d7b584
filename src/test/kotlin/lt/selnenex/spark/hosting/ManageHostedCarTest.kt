package lt.selnenex.spark.hosting

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.cardetails.ClearedNotice
import app.cardetails.PhotosRequiredNotice
import app.carselection.EnterCarVinViewState
import app.photos.PhotosUploadedEvent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import java.io.File
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionFragment
import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionViewModel
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragment
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsViewModel
import lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosFragment
import lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosFragmentArgs
import lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import lt.selnenex.spark.di.DiHostActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * P9: car HST001 unlocked and locked; available until a picked day, then switched off; switching it
 * on asks for photos, and with two fresh ones it is Free again.
 */
@RunWith(RobolectricTestRunner::class)
class ManageHostedCarTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    private fun car() = graph.api.server.find("hostCars", "id", "301")

    @Test
    fun lockAvailabilityAndFreshPhotos() {
        val details = graph.viewModelOf(CarDetailsFragment().apply { arguments = CarDetailsFragmentArgs(301).toBundle() }, CarDetailsViewModel::class.java)
        graph.awaitUntil { !details.uiState.value.isLoading }
        assertEquals("HST001", details.uiState.value.plateNumber)
        details.unlockCar()
        graph.awaitUntil { car().get("lockStatus").asString == "Unlocked" && !details.uiState.value.unlockInProgress }
        details.lockCar()
        graph.awaitUntil { car().get("lockStatus").asString == "Locked" }

        // Available until a day a week on: the screen closes with that day in epoch seconds.
        val day = System.currentTimeMillis() + 7 * 86_400_000L
        val availability = graph.viewModelOf(
            CarAvailabilitySelectionFragment().apply { arguments = CarAvailabilitySelectionFragmentArgs(-1, day + 86_400_000L, "HST001", 301).toBundle() },
            CarAvailabilitySelectionViewModel::class.java,
        )
        availability.onConfirmDateClicked(day)
        graph.awaitUntil { availability.uiState.value.action != null }
        assertEquals(day / 1000, (availability.uiState.value.action as EnterCarVinViewState).date)
        assertEquals(day / 1000, car().get("disableAt").asLong)

        // Off (after confirming), then on again: photos first.
        details.onToggleEnabled(false)
        assertEquals(ClearedNotice("HST001"), details.uiState.value.dialog)
        details.onDisableConfirmed()
        graph.awaitUntil { details.uiState.value.carStatus == TorroNoStatus.Disabled && !details.uiState.value.availabilityStateChangeInProgress }
        details.onToggleEnabled(true)
        graph.awaitUntil { details.uiState.value.action != null }
        assertEquals(PhotosRequiredNotice(301), details.uiState.value.action)

        val photos = graph.viewModelOf(UploadPhotosFragment().apply { arguments = UploadPhotosFragmentArgs(301).toBundle() }, UploadPhotosViewModel::class.java)
        listOf("front", "back").forEachIndexed { i, side ->
            photos.onPhotoPicked(Uri.fromFile(File(graph.api.app.cacheDir, "$side.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }), side)
            graph.awaitUntil { photos.uiState.value.photos.count { it.uploadId != null } == i + 1 }
        }
        photos.submitPhotos()
        graph.awaitUntil { photos.uiState.value.action != null }
        assertEquals(PhotosUploadedEvent(true), photos.uiState.value.action)
        details.onEnableResult(true)
        graph.awaitUntil { car().get("status").asString == "Free" && details.uiState.value.carStatus == TorroNoStatus.Free }
    }

    /** The car's screen draws its place through maps-compose: one marker where the car is. */
    @Test
    fun screenShowsTheCarOnItsMap() {
        val screen = CarDetailsFragment().apply { arguments = CarDetailsFragmentArgs(301).toBundle() }
        Robolectric.buildActivity(DiHostActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        fun mapView(view: View): MapView? = view as? MapView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { mapView(it) }
        graph.awaitUntil { mapView(screen.requireView()) != null }
        var map: GoogleMap? = null
        mapView(screen.requireView())!!.getMapAsync { map = it }
        graph.awaitUntil { map?.markers?.isNotEmpty() == true }
        assertEquals(LatLng(54.6872, 25.2797), map!!.markers.single().position)
    }
}
