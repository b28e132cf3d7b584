package lt.selnenex.spark.di

import android.content.Intent
import android.net.Uri
import lt.selnenex.spark.R
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactFragment
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosFragment
import lt.selnenex.spark.features.p2p.cardetails.addphotos.AddPhotosViewModel
import lt.selnenex.spark.function.map.presentation.MapFragment
import lt.selnenex.spark.hosting.HostGraph
import lt.selnenex.spark.hosting.profile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * SparkApp, the manifest's application, builds the component and injects itself; MainActivity
 * and a screen of each kind of Hilt base (the map's *Base, the car photos' Injectable*, the environmental
 * impact's Hilt_) get their fields from that one graph, and their view models (no default constructor)
 * come from the component's view model map, with the stand-in's data behind them.
 */
@RunWith(RobolectricTestRunner::class)
class DependencyInjectionTest {

    // The host user, with some CO2 saved and a car left in registration.
    private val host = HostGraph(before = {
        it.profile("1007").getAsJsonObject("co2Statistic").addProperty("kgSaved", 4.5)
        it.find("hostCars", "id", "302").addProperty("status", "Registration")
    })

    @After
    fun tearDown() = host.stop()

    @Test
    fun appInjectsMainActivityEachKindOfScreenAndTheirViewModels() {
        val activity = host.activity
        assertSame(host.app.appSettingsRepository, activity.appSettingsRepository)
        assertSame(host.app.analyticsTracker, activity.analytics)
        val map = activity.supportFragmentManager.findFragmentById(R.id.mapSecondaryNestedHostFragment)!!
            .childFragmentManager.fragments.first() as MapFragment
        assertSame(activity.appService, map.appService)

        // My cars (a *Base screen), the car's Continue, its photos: the arguments reach the view model.
        host.myCar("HST002")
        host.tap(host.string(R.string.continue_action))
        val photos = host.viewModel<AddPhotosViewModel>(host.screen<AddPhotosFragment>()).state.value
        assertEquals(302, photos.carId)
        assertTrue(photos.photos.isNotEmpty())

        host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://spark.example/deeplink/open?screen=myenvironmentalimpact")))
        val impact = host.viewModel<MyEnvironmentalImpactViewModel>(host.screen<MyEnvironmentalImpactFragment>())
        host.settleUntil { impact.currentValue!!.co2KgSaved == 4.5 }
    }
}
