package lt.selnenex.spark.help

import android.widget.TextView
import app.binding2.SearchListBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.function.maintenance.presentation.MaintenanceFragment
import lt.selnenex.spark.function.maintenance.search.MaintenanceSearchFragment
import lt.selnenex.spark.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the maintenance map's search a staff member types "cd4" and finds CD456; tapping it
 * selects it on the map, and it heads the search history.
 */
@RunWith(RobolectricTestRunner::class)
class MaintenanceSearchTest {

    private val graph = HelpGraph("sam@spark.test", "Staff1!")

    @After
    fun tearDown() = graph.stop()

    private fun openSearch(): SearchListBinding {
        graph.maintenance().headerContainer.performClick()
        graph.awaitUntil { graph.screen<MaintenanceSearchFragment>()?.isResumed == true }
        return SearchListBinding.bind(graph.screen<MaintenanceSearchFragment>()!!.requireView())
    }

    private fun results(search: SearchListBinding) =
        graph.rows(search.list).map { it.findViewById<TextView>(R.id.maintenanceSearchResultText).text.split(" ").first() }

    @Test
    fun plateFragmentFindsTheCar() {
        graph.awaitUntil { graph.plates().size == 2 }
        val search = openSearch()
        search.searchInput.setText("cd4")
        graph.awaitUntil { results(search) == listOf("CD456") }
        graph.rows(search.list).single().performClick()

        // Back on the map with CD456 selected: its plate heads the toolbar.
        graph.awaitUntil {
            graph.screen<MaintenanceFragment>()?.isResumed == true &&
                texts(composeRoot(graph.maintenance().root)!!.semanticsOwner.rootSemanticsNode).any { it.first == "CD456" }
        }
        // The search, opened again, lists its history: CD456 first.
        val again = openSearch()
        graph.awaitUntil { results(again).isNotEmpty() }
        assertEquals("CD456", results(again).first())
    }
}
