package lt.selnenex.spark.hosting

import app.obvelia.ui.ObveLiaAction
import app.obvelia.ui.ObveLiaFilterAction
import app.obvelia.ui.ObveLiaFilterViewModel
import app.obvelia.ui.ObveLiaViewModel
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFilterFragment
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P13: the host's two trips; the filter on one car leaves its one trip, and the list shows one car filtered. */
@RunWith(RobolectricTestRunner::class)
class HostTripsTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun twoTripsThenFilteredToOne() {
        val trips = graph.viewModelOf(ObveLiaFragment(), ObveLiaViewModel::class.java)
        graph.awaitUntil { !trips.state.value.inProgress && trips.state.value.obveLia.isNotEmpty() }
        assertEquals(2, trips.state.value.obveLia.size)
        trips.openFilter()
        assertEquals(ObveLiaAction.NavigateToFilter, trips.state.value.action)

        val filter = graph.viewModelOf(ObveLiaFilterFragment(), ObveLiaFilterViewModel::class.java)
        graph.awaitUntil { filter.viewState.value.obveLiaFilter.isNotEmpty() }
        assertEquals(listOf("HST001", "HST002"), filter.viewState.value.obveLiaFilter.map { it.plateNumber })
        filter.toggleTortaZa(0)
        filter.applyDateSelection(null, null)
        graph.awaitUntil { filter.viewState.value.action != null }
        assertEquals(ObveLiaFilterAction.Close, filter.viewState.value.action)

        graph.awaitUntil { !trips.state.value.inProgress && trips.state.value.obveLia.size == 1 }
        assertEquals("HST001", trips.state.value.obveLia.single().plateNumber)
        assertEquals(1, trips.state.value.filterSize)
    }
}
