package lt.selnenex.spark.hosting

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.text.format.DateFormat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import lt.selnenex.spark.features.p2p.presentation.CarPhotoType
import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionFragment
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragment
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsViewModel
import lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosFragment
import lt.selnenex.spark.features.p2p.hosting.cardetails.uploadphotos.UploadPhotosViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The host's car from My cars: unlocked and locked again, available until a date, disabled; to
 * enable it again the server asks for fresh photos: all six are sent and the car is Free. Its map shows
 * where it stands.
 */
@RunWith(RobolectricTestRunner::class)
class ManageHostedCarTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    private fun car() = app.hostCar(301)!!

    private fun openCar(): CarDetailsViewModel {
        app.myCar("HST001")
        val details = app.viewModel<CarDetailsViewModel>(app.screen<CarDetailsFragment>())
        app.settleUntil { !details.uiState.value.isLoading }
        return details
    }

    @Test
    fun lockAvailabilityAndFreshPhotos() {
        val details = openCar()
        assertEquals("HST001", details.uiState.value.plateNumber)
        // Unlock and Lock show under the car's map.
        app.tap(app.string(R.string.unlock_car))
        app.settleUntil { car().get("lockStatus").asString == "Unlocked" && !details.uiState.value.unlockInProgress }
        app.tap(app.string(R.string.lock_car))
        app.settleUntil { car().get("lockStatus").asString == "Locked" }

        // Available until a day a week on, picked on the screen's calendar: the car's screen gets that day back.
        app.tap(app.string(R.string.edit))
        app.screen<CarAvailabilitySelectionFragment>()
        val today = LocalDate.now()
        val day = today.plusDays(7)
        if (day.month != today.month) app.tapDescribed(app.string(androidx.compose.material3.R.string.m3c_date_picker_switch_to_next_month))
        val dayMillis = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        app.tap(SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMMEEEEd")).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(dayMillis))
        app.tap(app.string(R.string.selectavailabilityscreen_datepicker_confirmbutton))
        app.screen<CarDetailsFragment>()
        app.settleUntil { car().get("disableAt")?.takeIf { !it.isJsonNull }?.asLong == dayMillis / 1000 }

        // Off (after confirming in its dialog), then on again: photos first.
        app.toggle()
        app.tap(app.string(R.string.disable), dialog = true)
        app.settleUntil { details.uiState.value.carStatus == TorroNoStatus.Disabled && !details.uiState.value.availabilityStateChangeInProgress }
        app.toggle()
        val upload = app.screen<UploadPhotosFragment>()
        val photos = app.viewModel<UploadPhotosViewModel>(upload)
        // Publish takes all six sides.
        CarPhotoType.entries.map { it.value }.forEachIndexed { i, side ->
            app.pick(upload, "$side.jpg", side)
            app.settleUntil { photos.uiState.value.photos.count { it.uploadId != null } == i + 1 }
        }
        app.tap(app.string(R.string.publish_next))
        app.screen<CarDetailsFragment>()
        app.settleUntil { car().get("status").asString == "Free" && details.uiState.value.carStatus == TorroNoStatus.Free }
    }

    /** The car's screen draws its place through maps-compose: one marker where the car is. */
    @Test
    fun screenShowsTheCarOnItsMap() {
        openCar()
        fun mapView(view: View): MapView? = view as? MapView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { mapView(it) }
        app.settleUntil { mapView(app.top!!.requireView()) != null }
        var map: GoogleMap? = null
        mapView(app.top!!.requireView())!!.getMapAsync { map = it }
        app.settleUntil { map?.markers?.isNotEmpty() == true }
        assertEquals(LatLng(54.6872, 25.2797), map!!.markers.single().position)
    }
}
