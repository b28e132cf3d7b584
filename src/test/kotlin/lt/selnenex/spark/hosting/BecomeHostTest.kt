package lt.selnenex.spark.hosting

import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import p2p.host.GetSysaLiaUseCase
import sysalia.OpenCarDetailsIntroAction
import sysalia.SysaLiaViewModel

/** P1: the eligible cars screen lists the models that may be hosted and leads on to the car's registration. */
@RunWith(RobolectricTestRunner::class)
class BecomeHostTest {

    private val graph = HostGraph("mia@spark.test", "Member1!")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun eligibleModelsThenRegistration() {
        val a = graph.api
        val viewModel = SysaLiaViewModel(GetSysaLiaUseCase(Dispatchers.IO, a.analytics, a.resources, graph.hosts))
        graph.api.awaitUntil { !viewModel.viewState.value.isLoading }
        assertEquals(listOf("Nissan Leaf", "Tesla Model 3"), viewModel.viewState.value.cars.map { it.name })

        viewModel.onGetStartedClicked()
        assertEquals(OpenCarDetailsIntroAction.INSTANCE, viewModel.viewState.value.route)
    }
}
