package lt.selnenex.spark.trips

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.dalsanex.DalsaNexViewModel
import lt.selnenex.spark.features.dalsanex.domain.CarBenefit
import lt.selnenex.spark.R
import lt.selnenex.spark.features.dalsanex.presentation.DalsaNexFragment
import lt.selnenex.spark.map.MapHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * M5: the filter screen opened from the map lists the stand-in's two models; picking one (Nissan
 * Leaf) leaves only ABC123 on the map, and clearing brings both cars back.
 */
@RunWith(RobolectricTestRunner::class)
class CarFilterTest {

    private val host = MapHost()

    @After
    fun tearDown() = host.stop()

    private fun plates() = host.map.googleMap!!.markers.map { it.title }.sorted()

    /** The view model of the filter screen shown in the app's main host. */
    private fun filterScreen(): DalsaNexViewModel {
        val screens = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
        host.settleUntil { screens.primaryNavigationFragment is DalsaNexFragment }
        return ViewModelProvider(screens.primaryNavigationFragment!!)[DalsaNexViewModel::class.java]
    }

    @Test
    fun pickedModelNarrowsTheMapAndClearBringsAllBack() {
        host.settleUntil { host.map.googleMap?.markers?.size == 2 }
        val nav = Navigation.findNavController(host.activity, R.id.mainNavHostFragment)
        // The map's filter button opens the screen.
        host.map.requireView().findViewById<View>(R.id.filterButton).performClick()
        val filter = filterScreen()
        host.settleUntil { filter.uiState.value.modelItems.size == 2 }

        val leaf = filter.uiState.value.modelItems.indexOfFirst { it.id == 1L }
        filter.toggleModel(1, leaf)
        filter.applyFilters()
        // Applying closes the screen.
        host.settleUntil { nav.currentDestination?.id == R.id.mapFragment }
        host.settleUntil { plates() == listOf("ABC123") }

        nav.navigate(R.id.action_mainFragment_to_filterFragment)
        val reopened = filterScreen()
        host.settleUntil { reopened.uiState.value.modelItems.isNotEmpty() }
        // The saved filter comes back checked.
        assertEquals(listOf(1L), reopened.uiState.value.modelItems.filter { it.isSelected }.map { it.id })
        reopened.clearFilters()
        host.settleUntil { nav.currentDestination?.id == R.id.mapFragment }
        host.settleUntil { plates() == listOf("ABC123", "XYZ789") }
    }

    @Test
    fun savedDistanceIsKeptWithinTheCarsRangeAndPickedBenefitsStay() {
        host.settleUntil { host.map.googleMap?.markers?.size == 2 }
        val nav = Navigation.findNavController(host.activity, R.id.mainNavHostFragment)
        nav.navigate(R.id.action_mainFragment_to_filterFragment)
        val filter = filterScreen()
        host.settleUntil { filter.uiState.value.modelItems.isNotEmpty() }
        // The range runs up to the longest battery estimate (XYZ789: 260 km); cheapest model first.
        assertEquals(10f..260f, filter.uiState.value.availableDistanceRange)
        assertEquals(listOf("Nissan Leaf", "Tesla Model 3"), filter.uiState.value.modelItems.map { it.model })
        val benefits = filter.uiState.value.benefits.map { it.benefit }
        assertTrue(benefits.containsAll(listOf(CarBenefit.Cleaned, CarBenefit.Exclusive)))

        filter.setSelectedDistance(500f)
        filter.toggleBenefit(benefits.indexOf(CarBenefit.Cleaned))
        filter.applyFilters()
        host.settleUntil { nav.currentDestination?.id == R.id.mapFragment }

        nav.navigate(R.id.action_mainFragment_to_filterFragment)
        val reopened = filterScreen()
        host.settleUntil { reopened.uiState.value.modelItems.isNotEmpty() }
        assertEquals(260f, reopened.uiState.value.selectedDistance)
        assertEquals(listOf(CarBenefit.Cleaned), reopened.uiState.value.benefits.filter { it.selected }.map { it.benefit })
    }
}
