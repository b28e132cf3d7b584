package lt.selnenex.spark.account

import app.carbon.Co2StatisticsLoader
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.features.environmentalimpact.presentation.MyEnvironmentalImpactViewModel
import lt.selnenex.spark.features.environmentalimpact.presentation.ViewAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A15: the profile's CO2 figures are shown and Share hands them to the share image. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentalImpactTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun savedCo2IsShownAndShared() {
        val a = graph.api
        val viewModel = MyEnvironmentalImpactViewModel(Co2StatisticsLoader(a.analytics, a.resources, Dispatchers.IO, graph.profiles), a.resources)
        val events = mutableListOf<ViewAction>()
        viewModel.eventFlow.observeForever { events += it }
        graph.awaitUntil { viewModel.currentValue!!.co2KgSaved > 0 }

        assertEquals("12.5 kg of CO2 saved", viewModel.currentValue!!.title)
        viewModel.onShareClicked()
        graph.awaitUntil { events.isNotEmpty() }
        assertEquals(ViewAction.OpenShareScreen(co2KgSaved = "12.5", treesSaved = "1"), events.single())
    }
}
