package lt.selnenex.spark.help

import android.widget.TextView
import app.binding2.SearchListBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.function.maintenance.search.MaintenanceSearchFragment
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * H7: a staff member types "cd4" and finds CD456 among the maintenance cars; tapping it selects it
 * for the map and puts it at the head of the search history.
 */
@RunWith(RobolectricTestRunner::class)
class MaintenanceSearchTest {

    private val graph = HelpGraph("sam@spark.test", "Staff1!")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun plateFragmentFindsTheCar() {
        val screen = graph.open(R.id.maintenance_search_fragment) as MaintenanceSearchFragment
        val repository = screen.maintenanceRepository
        val selected = mutableListOf<MaintenanceCar>()
        repository.observeSelectedCar().subscribe { selected += it }
        val search = SearchListBinding.bind(screen.requireView())

        search.searchInput.setText("cd4")
        graph.awaitUntil { graph.rows(search.list).size == 1 }
        val row = graph.rows(search.list).single()
        assertEquals("CD456", row.findViewById<TextView>(R.id.maintenanceSearchResultText).text.split(" ").first())

        row.performClick()
        assertEquals(listOf("CD456"), selected.map { it.plateNumber })
        assertEquals("CD456", repository.history().blockingFirst().first().plateNumber)
    }
}
