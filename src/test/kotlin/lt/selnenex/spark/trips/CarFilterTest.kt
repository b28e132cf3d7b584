package lt.selnenex.spark.trips

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.texts

/**
 * The filter screen opened from the map's button lists the stand-in's two models; with the
 * phone beside the cars, picking one (Nissan Leaf) at the shortest distance the slider offers
 * (10 km: it starts there, so 2 km cannot be set) leaves only ABC123 on the map, and "Clear all"
 * brings both cars back. The exclusive benefit leaves only the exclusive car.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class CarFilterTest {

    init {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private val host = MapHost()

    @After
    fun tearDown() = host.stop()

    private fun plates() = host.map.googleMap!!.markers.map { it.title }.sorted()

    private fun screens() = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager

    /** The view model of the filter screen shown in the app's main host. */
    private fun filterScreen(): DalsaNexViewModel {
        host.settleUntil { screens().primaryNavigationFragment is DalsaNexFragment }
        return ViewModelProvider(screens().primaryNavigationFragment!!)[DalsaNexViewModel::class.java]
    }

    /** The filter screen's nodes, laid out. */
    private fun filterNodes(): SemanticsNode {
        val root = composeRoot(screens().primaryNavigationFragment!!.requireView())!!
        root.measureAndLayoutForTest()
        return root.semanticsOwner.rootSemanticsNode
    }

    private fun tap(label: String) {
        val button = { texts(filterNodes()).firstOrNull { it.first == label && SemanticsActions.OnClick in it.second.config }?.second }
        host.settleUntil { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun slider(node: SemanticsNode = filterNodes()): SemanticsNode? =
        if (SemanticsActions.SetProgress in node.config) node else node.children.firstNotNullOfOrNull { slider(it) }

    @Test
    fun pickedModelNarrowsTheMapAndClearBringsAllBack() {
        host.settleUntil { host.map.googleMap?.markers?.size == 2 }
        // The phone is 100 m from ABC123, 1 km from XYZ789.
        shadowOf(host.app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 54.6880; longitude = 25.2790; time = System.currentTimeMillis() }
        )
        host.settleUntil { host.map.viewModel.currentState.userLocation != null }
        val nav = Navigation.findNavController(host.activity, R.id.mainNavHostFragment)
        host.map.requireView().findViewById<View>(R.id.filterButton).performClick()
        val filter = filterScreen()
        host.settleUntil { filter.uiState.value.modelItems.size == 2 }

        tap("Nissan Leaf")
        slider()!!.config[SemanticsActions.SetProgress].action!!.invoke(15f)
        host.settleUntil { texts(filterNodes()).any { it.first == "15 km" } }
        slider()!!.config[SemanticsActions.SetProgress].action!!.invoke(2f)
        host.settleUntil { texts(filterNodes()).any { it.first == "10 km" } }
        assertEquals(10f, slider()!!.config[SemanticsProperties.ProgressBarRangeInfo].range.start)
        tap(host.app.getString(R.string.filters))
        // Applying closes the screen.
        host.settleUntil { nav.currentDestination?.id == R.id.mapFragment }
        host.settleUntil { plates() == listOf("ABC123") }

        host.map.requireView().findViewById<View>(R.id.filterButton).performClick()
        val reopened = filterScreen()
        host.settleUntil { reopened.uiState.value.modelItems.isNotEmpty() }
        // The saved filter comes back checked.
        assertEquals(listOf(1L), reopened.uiState.value.modelItems.filter { it.isSelected }.map { it.id })
        tap(host.app.getString(R.string.clear_all))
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
        host.tap({ screens().primaryNavigationFragment }, host.app.getString(R.string.benefit_exclusive_title))
        tap(host.app.getString(R.string.filters))
        host.settleUntil { nav.currentDestination?.id == R.id.mapFragment }
        // Only the exclusive car stays on the map.
        host.settleUntil { plates() == listOf("XYZ789") }

        nav.navigate(R.id.action_mainFragment_to_filterFragment)
        val reopened = filterScreen()
        host.settleUntil { reopened.uiState.value.modelItems.isNotEmpty() }
        assertEquals(260f, reopened.uiState.value.selectedDistance)
        assertEquals(listOf(CarBenefit.Exclusive), reopened.uiState.value.benefits.filter { it.selected }.map { it.benefit })
    }
}
